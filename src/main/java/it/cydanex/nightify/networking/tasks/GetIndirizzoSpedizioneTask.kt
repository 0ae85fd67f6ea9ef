/*
 * Fetches a single shipping address by appending the parcel's id to the path of the user or
 * customer shipping endpoint, chosen from authInfo. The parcel is kept in p between the background
 * step and onPostExecute. Unlike the list task, this one passes only the reply's Data object to
 * onSuccess.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetIndirizzoSpedizioneTask : TurboAsyncTask<AsyncTaskParcel, Int?, JSONObject?>() {
    private var p: AsyncTaskParcel? = null
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        // Only the first parcel is read, and an empty vararg throws here, outside the try.
        this.p = inputs.get(0)
        // The id is read before the try. A missing id is written into the path as -1, so with no
        // id the request path ends in /-1.
        val id = p!!.params.get("id")
        try {
            // Logged-in users use the user endpoint, everyone else the customer one
            if(authInfo.idutente != null && (authInfo.idutente?.toInt() ?: -1) >= 1)
            {
                // Besides the id in the path, the owner id and Limit 100 are still sent as query
                // parameters.
                val response = sendGET(
                    "https://backend.example/api/operations/api-rest2-utente-spedizione/" + (id?: -1),
                    mapOf(
                        "ID_utente" to (authInfo.idutente?.toInt() ?: -1).toString(),
                        "Limit" to "100"
                    )
                )
                Log.i("IndSPE","Finito")
                Log.i("IndSPE",response.toString())
                return response
            }else{
                // A missing idcliente is sent as -1, both here and in the query.
                val response = sendGET(
                    "https://backend.example/api/operations/api-rest2-cliente-spedizione/" + (id?: -1),
                    mapOf(
                        "ID_cliente" to (authInfo.idcliente?.toInt() ?: -1).toString(),
                        "Limit" to "100"
                    )
                )
                Log.i("IndSPE","Finito")
                Log.i("IndSPE",response.toString())
                return response
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // A null result leads to a NullPointerException at jsonObject!!, which onPostExecute's
        // generic catch reports as Errore interno.
        return null
    }

    override fun onPostExecute(jsonObject: JSONObject?) {
        try {
            // Data must be a JSON object. If it is missing or of another type, getJSONObject
            // throws JSONException, and the caller gets onFailure with Errore interno even though
            // Result was true.
            if (jsonObject!!.has("Result") && jsonObject.getBoolean("Result")) p!!.response.onSuccess(
                jsonObject.getJSONObject("Data")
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
