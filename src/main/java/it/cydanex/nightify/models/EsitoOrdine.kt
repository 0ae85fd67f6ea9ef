package it.cydanex.nightify.models

import org.json.JSONArray
import org.json.JSONObject

/** An order outcome: esito is "Positivo", "Lavorazione" or "Negativo"; nome is its text. */
class EsitoOrdine {
    var esito = ""
    var nome: String? = null

    companion object {
        /** The outcomes keyed by ID_ordine_esito. */
        fun fromJSON(a: JSONArray): Map<Int, EsitoOrdine> {
            val esiti = HashMap<Int, EsitoOrdine>()
            for (i in 0 until a.length()) {
                val o: JSONObject = a.getJSONObject(i)
                val e = EsitoOrdine()
                e.esito = o.getString("Esito")
                e.nome = o.getString("Nome")
                esiti[o.getInt("ID_ordine_esito")] = e
            }
            return esiti
        }
    }
}
