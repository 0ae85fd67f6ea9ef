/*
 * Runs the reorder check on a background thread: doInBackground keeps the parcel in p and sends a
 * GET, and onPostExecute then routes the reply to p's callback on the main thread.
 */
package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcelV2
import it.cydanex.nightify.networking.sendGET
import org.json.JSONObject
import java.io.IOException

/** Asks whether an order can be placed again; any JSON reply goes to onSuccess, whose Result tells. */
class ReordeableTask : TurboAsyncTask<AsyncTaskParcelV2<JSONObject>, Any, JSONObject?>() {
    private var p: AsyncTaskParcelV2<JSONObject>? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcelV2<JSONObject>): JSONObject? {
        p = inputs[0]
        return try {
            // A missing "order" param is sent as an empty string.
            sendGET("https://api.example/api/operations/api-rest2-ordine-riordinabile", mapOf("order" to (p!!.params["order"] ?: "")))
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    override fun onPostExecute(res: JSONObject?) {
        if (res != null) p!!.response.onSuccess(res) else p!!.response.onFailure("Errore connessione internet")
    }
}
