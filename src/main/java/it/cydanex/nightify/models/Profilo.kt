/*
 * Holds four mutable strings passed in through the constructor: nome, cognome, immagine and citta.
 */
package it.cydanex.nightify.models

class Profilo(var nome: String, var cognome: String, var immagine: String, var citta: String) {

}
