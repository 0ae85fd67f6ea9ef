/*
 * Holds one cart row: an article, a message or a sub-article.
 */
package it.cydanex.nightify.flussoordine

import it.cydanex.nightify.models.ArticoloCarrello

class CarrelloCell(val articoloCarrello: ArticoloCarrello?, var message: String?, val subArticolo: ArticoloCarrello?)
