/*
 * Parses a shipping address from the server's capitalized JSON keys; every text field defaults to
 * an empty string when absent, so toString never prints null.
 */
package it.cydanex.nightify.models

import org.json.JSONObject

/** A shipping address of an utente or cliente; also the address an order was shipped to. */
class IndirizzoSpedizione {
    var ID = 0
    var predefinito = false
    var destinatario = ""
    var ragione_sociale = ""
    var nome = ""
    var cognome = ""
    var indirizzo = ""
    var numero_civico = ""
    var CAP = ""
    var comune = ""
    var provincia = ""
    var ID_nazione = ""
    var telefono = ""
    var cellulare = ""
    var email = ""

    /**
     * Empty fields are kept, so an address with only CAP and comune prints " ,  , " before them.
     */
    override fun toString(): String = "$nome $cognome, $indirizzo $numero_civico, $CAP $comune"

    companion object {
        fun fromJSON(o: JSONObject): IndirizzoSpedizione {
            val i = IndirizzoSpedizione()
            // An absent ID becomes -1, while an instance not built here holds 0.
            i.ID = o.optInt("ID", -1)
            // A missing Predefinito reads as false.
            i.predefinito = o.optBoolean("Predefinito")
            i.destinatario = o.optString("Destinatario")
            i.ragione_sociale = o.optString("Ragione_sociale")
            i.nome = o.optString("Nome")
            i.cognome = o.optString("Cognome")
            i.indirizzo = o.optString("Indirizzo")
            i.numero_civico = o.optString("Numero_civico")
            i.CAP = o.optString("CAP")
            i.comune = o.optString("Comune")
            i.provincia = o.optString("Provincia")
            i.ID_nazione = o.optString("ID_nazione")
            i.telefono = o.optString("Telefono")
            i.cellulare = o.optString("Cellulare")
            i.email = o.optString("Email")
            return i
        }

        /**
         * Lower-case alias of fromJSON, so callers may use either spelling.
         */
        fun fromJson(o: JSONObject) = fromJSON(o)
    }
}
