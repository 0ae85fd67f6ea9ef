/*
 * Holds one article as the server sends it, filled from a JSON object through fromJson or
 * initfromJSON. Parsing reads the required fields with getString and getInt, which throw
 * JSONException when a key is missing. Price, VAT and the image arrays are optional. During
 * parsing, formatDataOra builds the display text for the date and time, and the price is converted
 * to a VAT-inclusive amount rounded to cents.
 */
package it.cydanex.nightify.models

import it.cydanex.nightify.ISODateToDate

import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

import org.json.JSONObject

open class Articolo : ServerModel() {

    var nome : String? = null
    var nomecategoria : String? = null
    var Data : Date = Date()
    var Ora : String? = null
    var dataOraFormato : String = ""
    var codice : String? = null
    /**
     * This is the price shown to the user: the unit price plus VAT, rounded to two decimals.
     * prezzoUnitario keeps the price before VAT.
     */
    var prezzo : Double = 0.0
    var prezzoUnitario : Double = 0.0
    var immagineprincipale : String? = null
    var immagineprincipale_thumb : String? = null
    var immagineluogo : String? = null
    var immagineluogo_thumb : String? = null
    var immagini : LinkedList<String> = LinkedList<String>()
    var descrizione : String? = null
    var url : String? = null
    var ID_articolo_categoria : Int? = null

    var id = 0 // Id

    var Luogo_nome : String? = null
    var Luogo_indirizzo : String? = null
    var Luogo_country : String? = null
    var Luogo_citta : String? = null
    var Luogo_cap : String? = null
    var Luogo_state : String? = null

    var moltiplic_quantita: Int = 1

    companion object {
        fun fromJson(jart: JSONObject): Articolo {
            val res = Articolo()
            res.initfromJSON(jart)
            return res
        }
    }


    fun initfromJSON(jart: JSONObject) {

        this.nome = jart.getString("Nome")
        this.nomecategoria = jart.getString("Nome_categoria")
        val data = jart.getString("Data")
        this.Data = ISODateToDate(data)
        this.Ora = jart.getString("Ora")

        // This must run after Data and Ora are assigned, because it reads both.
        this.formatDataOra()

        this.Luogo_nome = jart.getString("Luogo_nome")
        this.Luogo_indirizzo = jart.getString("Luogo_indirizzo")
        this.Luogo_citta = jart.getString("Luogo_citta")
        this.Luogo_cap = jart.getString("Luogo_cap")
        this.Luogo_state = jart.getString("Luogo_state")
        this.Luogo_country = jart.getString("Luogo_country")

        this.ID_articolo_categoria = jart.getInt("ID_articolo_categoria")
        this.id = jart.getInt("ID_articolo")
        this.codice = jart.getString("Codice")
        if(jart.has("Prezzo_unitario")) {
            this.prezzo = jart.getDouble("Prezzo_unitario")
            this.prezzoUnitario = this.prezzo
        }
        if(jart.has("Perc_IVA")) {
            val iva = jart.getInt("Perc_IVA")
            // Dividing by 100.0 keeps the percentage fractional. For example, Prezzo_unitario 10.0
            // with Perc_IVA 22 gives 10.0 * 1.22 = 12.2.
            this.prezzo = this.prezzo * (1.0 + (iva/100.0))
        }
        // Rounds to cents: 12.3456 becomes round(1234.56) = 1235, then 12.35. Without
        // Prezzo_unitario the price keeps its earlier value, which is 0.0 on a new object.
        this.prezzo = Math.round((this.prezzo * 100.0)) / 100.0

        this.descrizione = jart.getString("Descrizione")
        this.url = jart.getString("Url")
        // Reset to empty, so an article with no principal image ends up with an empty string
        // rather than an earlier value.
        this.immagineprincipale = ""

        if(jart.has("Immagini")) {
            val jarr = jart.getJSONArray("Immagini")

            for (i in 0 until jarr.length()) {
                val iart = jarr.getJSONObject(i)
                // The entry marked Principale sets the main image and its thumbnail, and the
                // thumbnail falls back to the full URL. Every other entry is appended to immagini,
                // which is never cleared, so each call adds to it.
                if (iart.getBoolean("Principale")) {
                    this.immagineprincipale = iart.getString("Url")
                    this.immagineprincipale_thumb =
                        if (iart.has("Url_thumb")) iart.getString("Url_thumb") else this.immagineprincipale
                } else {
                    this.immagini.add(iart.getString("Url"))
                }
            }
        }

        this.immagineluogo = ""
        if(jart.has("Immagini_Luogo")) {
            val jarr = jart.getJSONArray("Immagini_Luogo")

            for (i in 0 until jarr.length()) {
                val iart = jarr.getJSONObject(i)
                if (iart.getBoolean("Principale")) {
                    this.immagineluogo = iart.getString("Url")
                    this.immagineluogo_thumb =
                        if (iart.has("Url_thumb")) iart.getString("Url_thumb") else this.immagineluogo
                } else {
                    // Venue images that are not principal go into the same immagini list, after
                    // the article's own images.
                    this.immagini.add(iart.getString("Url"))
                }
            }
        }

    }

    fun formatDataOra() {
        var sdf = SimpleDateFormat("EEE dd MMM / HH:mm", Locale.getDefault())
        // Joins the date part of Data with the Ora text, so Ora 21:30 gives a string ending in
        // T21:30. That string is parsed again and shown as weekday, day, month name and time in
        // the device locale.
        var ddStr = SimpleDateFormat("yyyy-MM-dd").format(this.Data) + "T" + this.Ora
        var dt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(ddStr)
        this.dataOraFormato = sdf.format(dt)
    }

}
