package it.cydanex.nightify.networking.tasks

import android.os.AsyncTask
import it.cydanex.nightify.networking.ApiCallComplete
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Captures an approved PayPal order at its capture link. onSuccess gets the whole reply when the
 * capture is COMPLETED; anything else (not approved, no reply) goes to onFailure.
 */
class PayPalCaptureTask(
    private val url: String,
    private val token: String?,
    private val cb: ApiCallComplete
) : AsyncTask<Unit, Unit, JSONObject>() {

    override fun doInBackground(vararg params: Unit?): JSONObject =
        paypalPost(url, token, "{}".toRequestBody("application/json".toMediaType()))

    override fun onPostExecute(res: JSONObject) {
        if (res.optString("status") == "COMPLETED") cb.onSuccess(res) else cb.onFailure(res.optString("message", "Pagamento non riuscito"))
    }
}
