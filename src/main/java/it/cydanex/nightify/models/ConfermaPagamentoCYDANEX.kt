/*
 * Carries a payment confirmation for a cart and serializes it for sending. JSONObject drops keys
 * whose values are null.
 */
package it.cydanex.nightify.models

import com.stripe.android.model.PaymentMethod

import org.json.JSONObject

class ConfermaPagamentoCYDANEX  {
    var ID_carrello: Int? = null

    var Shop_token: String? = null

    var ID_ordine: Int? = null
    var id: String? = null

    var payerName: String? = null
    var payerDetailID: String? = null

    var pm: PaymentMethod? = null


    fun toJSON(): JSONObject {
        val o = JSONObject()
        o.put("ID_carrello", ID_carrello)
        o.put("Shop_token", Shop_token)
        o.put("ID_ordine", ID_ordine)
        o.put("id", id)
        o.put("payerName", payerName)
        o.put("payerDetailID", payerDetailID)
        // Only the id of the payment method is sent. The key is dropped when pm is null.
        o.put("pm", pm?.id)
        return o
    }
}
