/*
 * Holds one order with its amounts, articles and optional shipment, built from server JSON by the
 * companion's fromJSON overloads. The single-object overload reads each scalar field with getters
 * that throw JSONException when a key is missing. The exceptions are Totale_ordine_intero and
 * Spedizione, whose failures are swallowed so they keep 0 and null. Each element of Articoli goes
 * through ArticoloOrdine.fromJSON, and Data goes through ISODateToDate. The lower-case properties
 * delegate to the capitalised fields and expose getters under fixed JVM names.
 */
package it.cydanex.nightify.models

import it.cydanex.nightify.ISODateToDate
import java.util.ArrayList
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Ordine {
    /**
     * -1 remains only on an order built directly rather than through fromJSON, which always
     * overwrites it.
     */
    var ID_ordine = -1
    var Data = Date()
    var Intestatario = ""
    var ID_utente = 0
    var ID_ordine_esito = 0
    var Note_esito = ""
    var Esito_Ordine: EsitoOrdine? = null
    var ID_modalita_pagamento = 0
    var ID_modalita_spedizione = 0
    var Note = ""
    var Importo = 0.0
    var Sconto = 0.0
    var Imponibile = 0.0
    var IVA = 0.0
    var Spese_spedizione = 0.0
    var Spese_pagamento = 0.0
    var Totale_fatturato = 0.0
    var Totale = 0.0
    var Totale_commissioni = 0.0
    var Pagabile_app: Boolean? = null
    var Articoli = ArrayList<ArticoloOrdine>()
    var Spedizione: SpedizioneOrdine? = null
    var Tracking: String? = ""
    var Shop_token: String? = ""
    var Punti = 0.0
    var Totale_ordine_intero = 0

    // The forms the order screens read these fields in
    @get:JvmName("get_data") val data by this::Data
    @get:JvmName("get_note_esito") val note_esito by this::Note_esito
    /**
     * Unlike the other aliases this one is a var, so writes through esito_Ordine land in
     * Esito_Ordine, which fromJSON never sets.
     */
    @get:JvmName("get_esito_Ordine") @set:JvmName("set_esito_Ordine") var esito_Ordine by this::Esito_Ordine
    @get:JvmName("get_spese_spedizione") val spese_spedizione by this::Spese_spedizione
    @get:JvmName("get_spese_pagamento") val spese_pagamento by this::Spese_pagamento
    @get:JvmName("get_totale_fatturato") val totale_fatturato by this::Totale_fatturato
    @get:JvmName("get_totale_commissioni") val totale_commissioni by this::Totale_commissioni
    @get:JvmName("get_pagabile_app") val pagabile_app by this::Pagabile_app
    @get:JvmName("get_articoli") val articoli by this::Articoli
    @get:JvmName("get_spedizione") val spedizione by this::Spedizione
    @get:JvmName("get_tracking") val tracking by this::Tracking
    @get:JvmName("get_shop_token") val shop_token by this::Shop_token
    @get:JvmName("get_punti") val punti by this::Punti
    @get:JvmName("get_totale_ordine_intero") val totale_ordine_intero by this::Totale_ordine_intero


    companion object {
        /**
         * Maps elements in index order; one malformed element throws, and no partial list is
         * returned.
         */
        fun fromJSON(a: JSONArray): ArrayList<Ordine> {
            var ordini = ArrayList<Ordine>()

            for (i in 0.until(a.length())) {
                ordini.add(fromJSON(a.getJSONObject(i)))
            }

            return ordini
        }

        fun fromJSON(o: JSONObject): Ordine {
            val ordine = Ordine()

            ordine.ID_ordine = o.getInt("ID_ordine")
            ordine.Data = ISODateToDate(o.getString("Data"))
            ordine.Intestatario = o.getString("Intestatario")
            ordine.ID_utente = o.getInt("ID_utente")
            ordine.ID_ordine_esito = o.getInt("ID_ordine_esito")

            ordine.Note_esito = o.getString("Note_esito")
            ordine.ID_modalita_pagamento = o.getInt("ID_modalita_pagamento")
            ordine.ID_modalita_spedizione = o.getInt("ID_modalita_spedizione")
            ordine.Note = o.getString("Note")
            ordine.Importo = o.getDouble("Importo")
            ordine.Sconto = o.getDouble("Sconto")
            ordine.Imponibile = o.getDouble("Imponibile")
            ordine.IVA = o.getDouble("IVA")
            ordine.Spese_spedizione = o.getDouble("Spese_spedizione")
            ordine.Spese_pagamento = o.getDouble("Spese_pagamento")
            ordine.Totale_fatturato = o.getDouble("Totale_fatturato")
            ordine.Totale = o.getDouble("Totale")
            ordine.Totale_commissioni = o.getDouble("Totale_commissioni")
            ordine.Tracking = o.getString("Tracking")
            ordine.Pagabile_app = o.getBoolean("Pagabile_app")
            ordine.Shop_token = o.getString("Shop_token")
            ordine.Punti = o.getDouble("Punti")
            // A missing Totale_ordine_intero is ignored, leaving the field at 0.
            try {
            ordine.Totale_ordine_intero = o.getInt("Totale_ordine_intero")
            } catch(e: JSONException){

            }

            // Articoli is required here, since getJSONArray throws when the key is missing or is
            // not an array.
            val articoli = o.getJSONArray("Articoli")

            for (i in 0.until(articoli.length())) {
                ordine.Articoli.add(ArticoloOrdine.fromJSON(articoli.getJSONObject(i)))
            }

            // Spedizione is optional: a missing object, or a JSONException from
            // SpedizioneOrdine.fromJson, leaves the field null.
            try {
                ordine.Spedizione = SpedizioneOrdine.fromJson(o.getJSONObject("Spedizione"))


            } catch (e: JSONException) {

            }

            return ordine
        }
    }
}
