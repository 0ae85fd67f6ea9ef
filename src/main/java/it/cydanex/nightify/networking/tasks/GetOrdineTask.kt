/*
 * Retrieves a single order by id on a background thread and routes the outcome to the parcel's
 * callback. The value of params["idordine"] is appended to the request path, and lang is the only
 * query parameter. onPostExecute accepts the response only when its Result flag is true.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetOrdineTask: TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {
    private lateinit var p: AsyncTaskParcel
    @Throws(RefreshRequiredException::class)
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        p = inputs[0]
        try {
            val params: HashMap<String, Any> = HashMap()
            if(p.params.containsKey("lang")){
                params["lang"] = p.params["lang"]!!
            }
            val res = sendGET("https://api.example/api/operations/api-rest2-ordine/"+p.params["idordine"], params)
            Log.i("Carrello", res.toString())
            return res
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // A null return lets onPostExecute's res!! throw, and the generic catch there turns that
        // into "Errore interno".
        return null
    }

    override fun onPostExecute(res: JSONObject?) {
        try {
            if (res!!.has("Result") && res.getBoolean("Result")) {
                p.response.onSuccess(res)
            } else {
                // For example, {"Result":false,"Message":"x"} fails with x. The same response
                // without Message fails with "Errore interno".
                p.response.onFailure(if(res.has("Message")) res.getString("Message") else "Errore interno")
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            p.response.onFailure("Errore interno")
        } catch (e: Exception) {
            e.printStackTrace()
            p.response.onFailure("Errore interno")
        }
    }
}
