/*
 * Asks the server to place an order again: doInBackground keeps the parcel in p and POSTs its
 * params, then onPostExecute turns the reply into a callback, so p must be set before
 * onPostExecute runs.
 */
package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcelV2
import it.cydanex.nightify.networking.sendPOST
import org.json.JSONObject
import java.io.IOException

/** Places an order again: the reply's Data[0].ID_carrello is the new cart. */
class ReorderTask : TurboAsyncTask<AsyncTaskParcelV2<JSONObject>, Any, JSONObject?>() {
    private var p: AsyncTaskParcelV2<JSONObject>? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcelV2<JSONObject>): JSONObject? {
        p = inputs[0]
        return try {
            sendPOST("https://api.example/api/operations/api-rest2-ordine-riordina", p!!.params)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    override fun onPostExecute(res: JSONObject?) {
        when {
            res == null -> p!!.response.onFailure("Errore connessione internet")
            // A reply whose Result is false or absent fails with its Message, or with "Errore
            // interno" when it has none.
            res.optBoolean("Result") -> p!!.response.onSuccess(res)
            else -> p!!.response.onFailure(res.optString("Message", "Errore interno"))
        }
    }
}
