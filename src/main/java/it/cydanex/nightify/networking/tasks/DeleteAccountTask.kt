/*
 * Deletes the current account through a DELETE request with an empty body and reports the outcome
 * to the caller's callbacks. doInBackground returns sendDELETE's result directly, with no local
 * error handling. onPostExecute succeeds only when "Result" is present and true; otherwise it
 * passes on "Message" or a generic text.
 */
package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.BASE_URL
import it.cydanex.nightify.networking.sendDELETE
import org.json.JSONException
import org.json.JSONObject

internal class DeleteAccountTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {

    private var p: AsyncTaskParcel? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject {
        p = inputs.firstOrNull()
        return sendDELETE(BASE_URL + "api-rest2-cancella-account", mapOf())
    }

    override fun onPostExecute(res: JSONObject?) {
        try {
            if (res!!.has("Result") && res.getBoolean("Result")) {
                p!!.response.onSuccess(res)
            } else {
                p!!.response.onFailure(if (res.has("Message")) res.getString("Message") else "Errore interno")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            p!!.response.onFailure("Errore interno")
        } catch (e: Exception) {
            e.printStackTrace()
            p!!.response.onFailure("Errore interno")
        }
    }
}
