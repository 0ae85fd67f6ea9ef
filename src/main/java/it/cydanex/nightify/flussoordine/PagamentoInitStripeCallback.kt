/*
 * Handles the backend reply that sets up a Stripe payment. On success it stores payKey and intent
 * on the activity, builds activity.stripe and initialises PaymentConfiguration with the
 * publishable key, then reports true through callback on the UI thread. A non-2xx reply or bad
 * JSON calls onFailureStripe and reports false. A network failure also reports false, with a toast
 * and onFailureStripe only while weakActivity still resolves. PagamentoCreditCardLauncher later
 * uses the activity.stripe set here.
 */
package it.cydanex.nightify.flussoordine

import android.app.Activity
import android.widget.Toast
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import java.io.IOException
import java.lang.ref.WeakReference
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class PagamentoInitStripeCallback(
    private val weakActivity: WeakReference<Activity>,
    private val activity: PagamentoActivity,
    private val callback: (Boolean) -> Unit
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        if (weakActivity.get() != null) {
            activity.runOnUiThread {
                Toast.makeText(activity, "Pagamento fallito", Toast.LENGTH_LONG)
                    .show()
                activity.onFailureStripe()
            }
        }
        // callback(false) is posted even when the activity has been collected, unlike the toast
        // above.
        activity.runOnUiThread { callback(false) }
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            activity.runOnUiThread {
                this.activity.onFailureStripe()
                callback(false)
            }
        } else {
            val r = response.body?.string()
            // A body that is not JSON or lacks payKey or intent is reported like a failed reply.
            try {
                val json = if (r != null) JSONObject(r) else JSONObject()
                activity.paymentIntentClientSecret = json.getString("payKey")
                activity.paymentIntent = json.getString("intent")
            } catch (t: JSONException) {
                activity.runOnUiThread {
                    this.activity.onFailureStripe()
                    callback(false)
                }
                return
            }
            // The Stripe client is built only after both values parse, and activity.publishableKey
            // must already be set.
            activity.stripe = Stripe(
                activity.applicationContext,
                activity.publishableKey
            )
            PaymentConfiguration.init(activity, activity.publishableKey)
            activity.runOnUiThread { callback(true) }
        }
    }
}
