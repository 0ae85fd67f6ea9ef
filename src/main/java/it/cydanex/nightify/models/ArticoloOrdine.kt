/*
 * Builds an order line from JSON. The inherited fields are filled first through initfromJSON, and
 * then price, quantity, discount and total are read as doubles.
 */
package it.cydanex.nightify.models

import org.json.JSONObject

class ArticoloOrdine : Articolo() {


    var Prezzo_unitario = 0.0
    var Quantita = 0.0
    var Sconto = 0.0
    var Totale = 0.0


    companion object {

        fun fromJSON(o: JSONObject): ArticoloOrdine {
            val ao = ArticoloOrdine()
            ao.initfromJSON(o)

            ao.Prezzo_unitario = o.getDouble("Prezzo_unitario")
            ao.Quantita = o.getDouble("Quantita")
            ao.Sconto = o.getDouble("Sconto")
            ao.Totale = o.getDouble("Totale")

            return ao
        }

    }

}
