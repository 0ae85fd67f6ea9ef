/*
 * Fetches one article by id with a GET request, optionally passing a language, and forwards the
 * full response to the caller. Network or JSON errors become an empty object, which onPostExecute
 * reports as a failure because it has no "Result" field.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendGET
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.HashMap

class GetArticoloTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {

    private var p: AsyncTaskParcel? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject {
        p = inputs[0]
        try {
            val body = HashMap<String, String>()

            // Only a "lang" entry is forwarded with the request; no other params are sent.
            if (p!!.params.containsKey("lang"))
                body["lang"] = p!!.params["lang"]!!

            // A missing id leaves the URL ending in a slash instead of failing before the request.
            val articolo = p?.params?.get("id_articolo") ?: ""

            val res = sendGET("https://shop-backend.example/api/operations/api-rest2-articolo/$articolo", body)
            Log.i("Prodotti", res.toString())

            return res
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return JSONObject()
    }

    override fun onPostExecute(jsonObject: JSONObject?) {
        try {
            if (jsonObject!!.has("Result") && jsonObject.getBoolean("Result")) {
                // The callbacks use safe calls here, so a missing parcel drops the result instead
                // of throwing.
                p?.response?.onSuccess(jsonObject)
            } else {
                p?.response?.onFailure(if (jsonObject.has("Message")) jsonObject.getString("Message") else "Errore interno")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            p?.response?.onFailure("Errore interno")
        } catch (e: Exception) {
            p?.response?.onFailure("Errore interno")
        }
    }
}
