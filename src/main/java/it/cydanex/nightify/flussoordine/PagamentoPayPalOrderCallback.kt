/*
 * Handles the reply to a PayPal order request. It saves the capture link on the activity, then
 * opens PaypalWebActivity on the approve link, passing the token and order id. Before opening it,
 * it records amount, token and EUR currency on the activity, for a result under request code 200.
 * Malformed JSON shows a toast and hides the loader.
 */
package it.cydanex.nightify.flussoordine

import android.content.Intent
import android.widget.Toast
import it.cydanex.nightify.flussoordine.webViews.PaypalWebActivity
import it.cydanex.nightify.networking.serverUrl
import it.cydanex.nightify.networking.tasks.PayPalOrderTask
import org.json.JSONException
import org.json.JSONObject

class PagamentoPayPalOrderCallback(
    private val activity: PagamentoActivity,
    private val token: String,
    private val totale: Double
) :
    PayPalOrderTask.OrderTaskCallback {
    override fun onResponse(res: JSONObject) {
        try {
            val links = res.getJSONArray("links")
            val id = res.getString("id")

            // Every link is scanned, so if several have rel capture, the last one is kept.
            for (i in 0 until links.length()) {
                val link = links.getJSONObject(i)
                if (link.getString("rel") == "capture") {
                    this.activity.paypalUrl = link.getString("href")
                }
            }

            // Only the first approve link opens the web page; if there is none, nothing else
            // happens and the loader stays visible.
            for (i in 0 until links.length()) {
                val link = links.getJSONObject(i)
                if (link.getString("rel") == "approve") {
                    val intent = Intent(this.activity, PaypalWebActivity::class.java)
                    intent.putExtra("url", serverUrl(link.getString("href")))
                    intent.putExtra("token", this.token)
                    intent.putExtra("id", id)
                    this.activity.paypalAmount = this.totale
                    this.activity.paypalToken = this.token
                    this.activity.paypalCurrency = "EUR"
                    // The PayPal outcome returns to the activity under request code 200.
                    this.activity.startActivityForResult(intent, 200)
                    return
                }
            }
        } catch (jsonException: JSONException) {
            Toast.makeText(
                this.activity,
                "Si è verificato un errore, riprova più tardi",
                Toast.LENGTH_SHORT
            ).show()
            this.activity.hideLoader()
        }
    }
}
