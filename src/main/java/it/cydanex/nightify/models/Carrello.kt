/*
 * Turns the server's cart JSON into one object: its totals, its lines, its messages and the
 * enabled shipping and payment methods. The enabled methods are kept in maps keyed by their ids.
 * The chosen method objects are then looked up in those maps, so the maps must be filled before
 * the lookup. A missing required key makes a get call throw, which aborts the parse.
 */
package it.cydanex.nightify.models

import java.util.ArrayList
import java.util.TreeMap

import org.json.JSONObject

class Carrello {
    var articoli = ArrayList<ArticoloCarrello>()
    /**
     * A TreeMap keeps methods ordered by ascending id. Putting a second method with the same id
     * replaces the first.
     */
    var E_ModalitaPagamento = TreeMap<Int, ModalitaPagamento>()
    var E_ModalitaSpedizione = TreeMap<Int, ModalitaSpedizione>()

    var voucher = ""

    var messaggi = ArrayList<String>()

    var id_spedizione = 0
    var id_metodopagamento = 0

    var sconto = 0.0
    var punti = 0.0
    var totale = 0.0
    var totale_carrello = 0.0
    var idCarrello: Int = 0
    var iva = 0.0
    var spesespedizione = 0.0
    var spesepagamento = 0.0
    var modalitaPagamento: ModalitaPagamento?= null
    var modalitaSpedizione: ModalitaSpedizione?= null
    var ID_utente = 0
    var ID_cliente = 0


    /**
     * This is read as an integer, unlike the double totals above it.
     */
    var Totale_ordine_intero = 0

    // The forms the order summary reads these fields in
    @get:JvmName("get_totale_ordine_intero") val totale_ordine_intero by this::Totale_ordine_intero
    @get:JvmName("get_e_ModalitaPagamento") val e_ModalitaPagamento by this::E_ModalitaPagamento
    @get:JvmName("get_e_ModalitaSpedizione") val e_ModalitaSpedizione by this::E_ModalitaSpedizione

    companion object  {
        fun fromJson(jcart: JSONObject) : Carrello {
            val carrello = Carrello()
            carrello.idCarrello = jcart.getInt("ID_carrello")
            // The cart total includes VAT. For example, a Totale of 100.0 and a Totale_IVA of 22.0
            // give 122.0.
            carrello.totale_carrello = jcart.getDouble("Totale") + jcart.getDouble("Totale_IVA")
            carrello.totale = jcart.getDouble("Totale_ordine")
            carrello.iva = jcart.getDouble("Totale_IVA")
            carrello.punti = jcart.getDouble("Totale_punti")
            carrello.sconto = jcart.getDouble("Totale_sconto")
            carrello.spesespedizione = jcart.getDouble("Totale_spese_spedizione")
            carrello.spesepagamento = jcart.getDouble("Totale_spese_pagamento")
            // The raw id is stored even when it matches no enabled method, whereas
            // modalitaPagamento below is set only when a match exists.
            carrello.id_metodopagamento = jcart.getInt("ID_modalita_pagamento")

            carrello.Totale_ordine_intero = jcart.getInt("Totale_ordine_intero")

            // The voucher is optional. Without it the field stays an empty string.
            if (jcart.has("Voucher")) {
                carrello.voucher = jcart.getString("Voucher")
            }



            val jarticoli = jcart.getJSONArray("Articoli")
            for (i in 0 until jarticoli.length()) {
                val ac = jarticoli.getJSONObject(i)
                val art = ArticoloCarrello.fromJSON(ac)
                carrello.articoli.add(art)
            }

            val messaggi = jcart.getJSONArray("Messaggi")
            for (i in 0 until messaggi.length()) {
                carrello.messaggi.add(messaggi.getString(i))
            }

            val mspedizione = jcart.getJSONArray("Modalita_spedizione_abilitate")
            for (i in 0 until mspedizione.length()) {
                val jmodalita = mspedizione.getJSONObject(i)
                val modalita = ModalitaSpedizione.fromJSON(jmodalita)
                carrello.E_ModalitaSpedizione.put(modalita.ID_modalita_spedizione, modalita)
            }

            val mpagamento = jcart.getJSONArray("Modalita_pagamento_abilitate")
            for (i in 0 until mpagamento.length()) {
                val jmodalita = mpagamento.getJSONObject(i)
                val modalita = ModalitaPagamento.fromJSON(jmodalita)
                carrello.E_ModalitaPagamento.put(modalita.ID_modalita_pagamento, modalita)
            }

            val mpagamentoScelto = jcart.getInt("ID_modalita_pagamento")
            val spedizioneScelta = jcart.getInt("ID_modalita_spedizione")

            // If the chosen id is not among the enabled methods, for example 0, the chosen method
            // stays null. Callers must handle that null.
            if (carrello.E_ModalitaPagamento.containsKey(mpagamentoScelto))
                carrello.modalitaPagamento = carrello.E_ModalitaPagamento.get(mpagamentoScelto)

            if (carrello.E_ModalitaSpedizione.containsKey(spedizioneScelta))
                carrello.modalitaSpedizione = carrello.E_ModalitaSpedizione.get(spedizioneScelta)


            carrello.ID_cliente = jcart.getInt("ID_cliente")
            carrello.ID_utente = jcart.getInt("ID_utente")

            // the shipping address belongs to the customer if there is one, else to the user
            if (carrello.ID_cliente > 0) {
                carrello.id_spedizione = jcart.getInt("ID_cliente_spedizione")
            } else {
                carrello.id_spedizione = jcart.getInt("ID_utente_spedizione")
            }


            return carrello
        }
    }
}
