package it.cydanex.nightify.networking.tasks

import android.os.AsyncTask
import it.cydanex.nightify.networking.serverUrl
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONArray
import org.json.JSONObject

/** PayPal Orders API: OAuth token, order creation and capture all go through paypalPost. */
const val PAYPAL_API = "https://paypal.example/"

/** POSTs to the PayPal API and returns the reply as JSON; an empty object when there is none. */
fun paypalPost(url: String, token: String?, body: RequestBody): JSONObject = try {
    val request = Request.Builder().url(serverUrl(url)).post(body)
    if (token != null) request.header("Authorization", "Bearer $token")
    OkHttpClient().newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
} catch (e: Exception) {
    e.printStackTrace()
    JSONObject()
}

/**
 * Creates a PayPal order for the given amount in EUR, referenced to the shop order. The reply (id and
 * the approve and capture links) goes to the callback as it is.
 */
class PayPalOrderTask(
    private val token: String,
    private val totale: Double,
    private val idOrdine: Int?,
    private val callback: OrderTaskCallback
) : AsyncTask<Unit, Unit, JSONObject>() {

    interface OrderTaskCallback {
        fun onResponse(res: JSONObject)
    }

    override fun doInBackground(vararg params: Unit?): JSONObject {
        val amount = JSONObject().put("currency_code", "EUR").put("value", String.format(Locale.US, "%.2f", totale))
        val unit = JSONObject().put("reference_id", idOrdine.toString()).put("amount", amount)
        val order = JSONObject().put("intent", "CAPTURE").put("purchase_units", JSONArray().put(unit))
        return paypalPost(PAYPAL_API + "v2/checkout/orders", token, order.toString().toRequestBody("application/json".toMediaType()))
    }

    override fun onPostExecute(res: JSONObject) {
        callback.onResponse(res)
    }
}
