/*
 * Models one cart line built from the server's JSON. fromJSON fills every field from one article
 * object and takes the image from the entry in its Immagini array that is flagged as main. The
 * screens read a few fields through the lowercase getters declared below. Numeric fields stay at
 * -1 until fromJSON sets them.
 */
package it.cydanex.nightify.models

import org.json.JSONObject

class ArticoloCarrello {

    var ID_articolo : Int = -1
    var Codice = ""
    var Immagine = ""
    var Nome = ""
    var Quantita: Int = -1
    var Giacenza: Int = -1

    var Moltiplicatore_quantita: Int = 1

    var Prezzo_lordo_originale : Double = -1.0
    var Sconto: Int = 0
    var Totale = 0.0
    var CC = 0.0
    var ID_servizio_tipologia: Int = 0

    var Posso_rimuovere_articolo = false
    var rimovibile = true

    // The forms the cart screens read these fields in
    @get:JvmName("get_nome") val nome by this::Nome
    @get:JvmName("get_immagine") val immagine by this::Immagine
    @get:JvmName("get_quantita") val quantita by this::Quantita
    @get:JvmName("get_moltiplicatore_quantita") val moltiplicatore_quantita by this::Moltiplicatore_quantita
    @get:JvmName("get_totale") val totale by this::Totale
    @get:JvmName("get_posso_rimuovere_articolo") val posso_rimuovere_articolo by this::Posso_rimuovere_articolo

    companion object {

        /**
         * Each get call throws JSONException when its key is missing or of the wrong type, so a
         * partial object fails the whole parse.
         */
        fun fromJSON(o: JSONObject): ArticoloCarrello {
            val ac = ArticoloCarrello()
            ac.ID_articolo = o.getInt("ID_articolo")
            ac.Codice = o.getString("Codice")
            ac.Nome = o.getString("Nome")
            ac.Quantita = o.getInt("Quantita")
            ac.Giacenza = o.getInt("Giacenza")
            ac.Moltiplicatore_quantita = o.getInt("Moltiplicatore_quantita")

            ac.Prezzo_lordo_originale = o.getDouble("Prezzo_lordo_originale")
            ac.Sconto = o.getInt("Sconto")
            ac.Totale = o.getDouble("Totale")
            ac.CC = o.getDouble("CC")
            ac.ID_servizio_tipologia = o.getInt("ID_servizio_tipologia")

            // Both fields come from the same key. getBoolean needs the key to be present, while
            // optBoolean falls back to false.
            ac.rimovibile = o.getBoolean("Posso_rimuovere_articolo")
            ac.Posso_rimuovere_articolo= o.optBoolean("Posso_rimuovere_articolo", false)

            // the thumbnail of the main image becomes the article image
            val immagini = o.getJSONArray("Immagini")
            // If several images are flagged as main, the last one wins. If none is, Immagine stays
            // empty.
            for (j in 0 until immagini.length()) {
                val immagine = immagini.getJSONObject(j)
                val principale = immagine.getBoolean("Principale")
                if (principale)
                    ac.Immagine= immagine.getString("Url_thumb")
            }

            return ac
        }
    }

}
