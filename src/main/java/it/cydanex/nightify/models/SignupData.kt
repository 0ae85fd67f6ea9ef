package it.cydanex.nightify.models

/**
 * Open so that SignupDataCliente and SignupDataUtente share these fields. String fields default to
 * null, the flags to false, and Codice_sponsor to an empty string.
 */
open class SignupData {
    var CF: String? = null
    var PIVA: String? = null
    var Ragione_sociale: String? = null
    var Tipo: String? = null
    var Nome: String? = null
    var Cognome: String? = null
    var Sesso: String? = null
    var Data: String? = null
    var Comune: String? = null
    var Provincia: String? = null
    var Nazione: String? = null
    var Residenza_Indirizzo: String? = null
    var Residenza_Numero_civico: String? = null
    var Residenza_CAP: String? = null
    var Residenza_Comune: String? = null
    var Residenza_Provincia: String? = null
    var Residenza_Nazione: String? = null
    var Email: String? = null
    var Contatti_Cellulare: String? = null
    var Password: String? = null
    var Delega_iscritto_da: Boolean = false
    var Accettazione: Boolean = false
    var Accettazione2: Boolean = false
    var Codice_sponsor: String = ""

    // The forms the screens and tasks read and write these fields in
    var tipo by this::Tipo
    var nome by this::Nome
    var cognome by this::Cognome
    var sesso by this::Sesso
    var data by this::Data
    var comune by this::Comune
    var provincia by this::Provincia
    var nazione by this::Nazione
    var residenza_Indirizzo by this::Residenza_Indirizzo
    var residenza_Numero_civico by this::Residenza_Numero_civico
    var residenza_CAP by this::Residenza_CAP
    var residenza_Comune by this::Residenza_Comune
    var residenza_Provincia by this::Residenza_Provincia
    var residenza_Nazione by this::Residenza_Nazione
    var ragione_sociale by this::Ragione_sociale
    var email by this::Email
    var contatti_Cellulare by this::Contatti_Cellulare
    var password by this::Password
    var delega_iscritto_da by this::Delega_iscritto_da
    var accettazione by this::Accettazione
    var accettazione2 by this::Accettazione2
    var codice_sponsor by this::Codice_sponsor
}
