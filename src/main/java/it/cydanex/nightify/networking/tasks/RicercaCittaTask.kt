/*
 * Runs a city search on a background thread and reports it through the parcel's callback.
 * doInBackground first makes sure authInfo holds a token, logging in and storing Token and SSID
 * when it is null or empty, then sends the search GET; onPostExecute reads Result to choose
 * onSuccess or onFailure. authInfo is shared state, so a login done here also serves later calls.
 */
package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendGET
import it.cydanex.nightify.networking.sendPOST
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Searches the cities (q, Residenza); without a token it logs in with the service account
 * first. The reply is both returned (for get()) and handed to the callback.
 */
class RicercaCittaTask : TurboAsyncTask<AsyncTaskParcel, Any, JSONObject>() {
    private var p: AsyncTaskParcel? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject {
        p = inputs[0]
        try {
            if ((authInfo.token ?: "").isEmpty()) {
                val login = sendPOST("https://api.example/api/operations/api-rest2-login", mapOf("Username" to "YOUR_API_USERNAME", "Password" to "YOUR_API_PASSWORD"))
                // A refused login is returned as it is, so its own Message reaches onFailure.
                if (!login.getBoolean("Result")) return login
                authInfo.token = login.getJSONObject("Data").getString("Token")
                authInfo.SSID = login.getJSONObject("Data").getString("SSID")
            }
            return sendGET("https://api.example/api/operations/api-rest2-utility-ricerca-citta", mapOf("Ricerca" to p!!["q"], "Residenza" to p!!["Residenza"]))
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Network or JSON errors fall through to this built failure reply.
        return JSONObject().put("Result", false).put("Message", "Errore connessione internet")
    }

    override fun onPostExecute(res: JSONObject) {
        if (res.optBoolean("Result")) p!!.response.onSuccess(res) else p!!.response.onFailure(res.optString("Message", "Errore interno"))
    }
}
