/*
 * Parses a shipping method: a missing ID_modalita_spedizione makes getInt throw, while missing
 * text reads as empty and missing Attiva or Ritiro_in_sede as false.
 */
package it.cydanex.nightify.models

import org.json.JSONObject

class ModalitaSpedizione {
    /**
     * -1 marks an instance not built by fromJSON.
     */
    var ID_modalita_spedizione = -1
    var nome = ""
    var descrizione = ""
    var attiva = false
    var ritiro_in_sede = false

    companion object {
        fun fromJSON(o: JSONObject): ModalitaSpedizione {
            val m = ModalitaSpedizione()
            m.ID_modalita_spedizione = o.getInt("ID_modalita_spedizione")
            m.nome = o.optString("Nome")
            m.descrizione = o.optString("Descrizione")
            m.attiva = o.optBoolean("Attiva")
            m.ritiro_in_sede = o.optBoolean("Ritiro_in_sede")
            return m
        }
    }
}
