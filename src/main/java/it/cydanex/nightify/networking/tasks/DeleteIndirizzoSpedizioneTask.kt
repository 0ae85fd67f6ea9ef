/*
 * Deletes a shipping address, choosing the cliente or utente endpoint from the session.
 * doInBackground returns the parsed response, or null on IO or JSON errors. onPostExecute maps a
 * null or failed response to onFailure and a successful one to onSuccess with an empty object, so
 * callers receive no response data.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendDELETE
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class DeleteIndirizzoSpedizioneTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject?>() {

    private var p: AsyncTaskParcel? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        p = inputs[0]
        // A missing "id" falls back to "-1" instead of failing early.
        val id = p!!.params["id"] ?: "-1"
        try {
            var res: JSONObject
            // The cliente endpoint is used when idutente is null or parses to a value below 1, for
            // example "0"; any positive id, such as "5", selects the utente endpoint.
            res = if (authInfo.idutente == null || authInfo.idutente!!.toInt() < 1) {
                sendDELETE(
                        "https://shop-backend.example/api/operations/api-rest2-cliente-spedizione/$id", mapOf())
            } else {
                sendDELETE("https://shop-backend.example/api/operations/api-rest2-utente-spedizione/$id",
                        mapOf())
            }
            Log.i("IndSPE", "Finito")
            Log.i("IndSPE", res.toString())
            return res
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    override fun onPostExecute(jsonObject: JSONObject?) {
        try {
            if (jsonObject!!.has("Result") && jsonObject.getBoolean("Result")) {
                p!!.response.onSuccess(JSONObject())
            } else {
                p!!.response.onFailure(if (jsonObject.has("Message")) jsonObject.getString("Message") else "Errore interno")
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
