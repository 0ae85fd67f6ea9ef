/*
 * Retrieves the available payment methods, optionally localized through the lang param, and
 * reports the reply through the parcel's callbacks. doInBackground stores the parcel in p for
 * onPostExecute. onPostExecute calls onSuccess with the whole reply only when Result is true, and
 * calls onFailure otherwise.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetModPagamentoTask : TurboAsyncTask<AsyncTaskParcel, Int?, JSONObject?>() {
    private var p: AsyncTaskParcel? = null
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        this.p = inputs.get(0)
        try {
            val query = HashMap<String, String>()
            // lang is the only param forwarded. Without it, the GET goes out with an empty query.
            if (p!!.params.containsKey("lang"))
                query["lang"] = p!!.params.get("lang")!!
            val response = sendGET(
                "https://backend.example/api/operations/api-rest2-modalita-pagamento",
                query
            )
            Log.i("IndSPE","Finito")
            Log.i("IndSPE",response.toString())
            return response
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // On an I/O or JSON error the result is null, which onPostExecute's generic catch reports
        // as onFailure with Errore interno.
        return null
    }

    override fun onPostExecute(jsonObject: JSONObject?) {
        try {
            // A reply with a false or missing Result passes along its Message, or the default text
            // when there is none.
            if (jsonObject!!.has("Result") && jsonObject.getBoolean("Result")) p!!.response.onSuccess(
                jsonObject
            ) else p!!.response.onFailure(
                if (jsonObject!!.has("Message")) jsonObject.getString(
                    "Message"
                ) else "Errore interno"
            )
        } catch (e: JSONException) {
            e.printStackTrace()
            p!!.response.onFailure("Errore interno")
        } catch (e: Exception) {
            e.printStackTrace()
            p!!.response.onFailure("Errore interno")
        }
    }
}
