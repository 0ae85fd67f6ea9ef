/*
 * Asks for the cart once an API call completes and writes its order total into the price field of
 * the payment screen, showing any failure as a long toast.
 */
package it.cydanex.nightify.flussoordine

import android.widget.TextView
import android.widget.Toast
import it.cydanex.nightify.R
import it.cydanex.nightify.moneyFormat
import it.cydanex.nightify.networking.ApiCallComplete
import org.json.JSONObject

class CarrelloCallback(val activity: PagamentoActivity) : ApiCallComplete {

    override fun onSuccess(data: JSONObject) {
        // The data of the first call is not read; the total shown comes only from this second
        // request.
        activity.sapi.getCarrello("", object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {

                val totale = data.getDouble("Totale_ordine")
                activity.findViewById<TextView>(R.id.prezzo_ordine).text = "Tot. " + moneyFormat(totale)

            }

            override fun onFailure(message: String) {
                val toast = Toast.makeText(activity, message, Toast.LENGTH_LONG)
                toast.show()
                // A failed cart lookup closes the payment screen, while a failure of the first
                // call only hides the loader.
                activity.finish()
            }

        })
        activity.hideLoader()

    }

    override fun onFailure(message: String) {
        val toast = Toast.makeText(activity, message, Toast.LENGTH_LONG)
        toast.show()
        activity.hideLoader()
    }
}
