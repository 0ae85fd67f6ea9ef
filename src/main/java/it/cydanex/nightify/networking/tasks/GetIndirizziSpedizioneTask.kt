/*
 * Loads up to 100 shipping addresses for the current account, asking either the user or the
 * customer endpoint based on authInfo. doInBackground saves the parcel in p and returns the raw
 * reply, or null on an I/O or JSON error. onPostExecute then gives the whole reply to onSuccess,
 * or a message to onFailure.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetIndirizziSpedizioneTask : TurboAsyncTask<AsyncTaskParcel, Int?, JSONObject?>() {
    /**
     * This is set in doInBackground and read in onPostExecute, and it carries both the params and
     * the response callbacks.
     */
    private var p: AsyncTaskParcel? = null
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        this.p = inputs.get(0)
        // The user branch needs idutente to be non-null and at least 1. A null, zero or negative
        // id falls through to the customer branch, so idutente 0 sends ID_cliente instead.
        try {
            // Logged-in users use the user endpoint, everyone else the customer one
            if(authInfo.idutente != null && (authInfo.idutente?.toInt() ?: -1) >= 1)
            {
                val response = sendGET(
                    "https://backend.example/api/operations/api-rest2-utente-spedizione",
                    mapOf(
                        "ID_utente" to (authInfo.idutente?.toInt() ?: -1).toString(),
                        "Limit" to "100"
                    )
                )
                Log.i("IndSPE","Finito")
                Log.i("IndSPE",response.toString())
                return response
            }else{
                // A missing idcliente is sent as -1 rather than left out of the query.
                val response = sendGET(
                    "https://backend.example/api/operations/api-rest2-cliente-spedizione",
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
        // A null result here makes jsonObject!! throw in onPostExecute, and the generic catch
        // turns that into onFailure with Errore interno.
        return null
    }

    override fun onPostExecute(jsonObject: JSONObject?) {
        try {
            // The full reply, not only its Data part, is handed to onSuccess, leaving the caller
            // to pick out the address list.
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
