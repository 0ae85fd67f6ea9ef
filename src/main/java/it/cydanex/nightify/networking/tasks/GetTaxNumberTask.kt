/*
 * Fetches a tax code in two calls: a login POST whose returned Token and SSID are stored in
 * authInfo, then a GET to the tax code endpoint with the person's details taken from the parcel.
 * doInBackground stores the parcel in a field that onPostExecute later reads, so onPostExecute
 * depends on doInBackground having run first. Network and JSON errors become an empty JSONObject,
 * which onPostExecute reports as a failure.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendGET
import it.cydanex.nightify.networking.sendPOST
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetTaxNumberTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {
    private var parcel: AsyncTaskParcel? = null

    override fun doInBackground(
        vararg inputs: AsyncTaskParcel
    ): JSONObject {
        parcel = inputs[0]
        return try {
            // Logs in with the service account before requesting the tax code
            val params = HashMap<String, String>()
            params["Username"] = "USERNAME_PLACEHOLDER"
            params["Password"] = "PASSWORD_PLACEHOLDER"
            var res = sendPOST("https://api.example/api/operations/api-rest2-login", params)
            // A failed login is passed through unchanged, so its Result false and any Message
            // reach onPostExecute as the failure text.
            if (res.getBoolean("Result")) {
                val data = res.getJSONObject("Data")
                // If authInfo returns null, the safe calls skip storing the token and SSID.
                authInfo.token = data.getString("Token")
                authInfo.setSSID(data.getString("SSID"))
                // The same map is reused for the GET, so the login fields are removed from it
                // first.
                params.clear()
                val nome: String? = parcel?.params?.get("nome")
                val cognome: String? = parcel?.params?.get("cognome")
                val sesso: String? = parcel?.params?.get("sesso")
                val comune: String? = parcel?.params?.get("comune")
                val data_nascita: String? = parcel?.params?.get("data_nascita")
                Log.i(nome, "nome")
                // All five fields are added together or none are; if any one is missing, the GET
                // is sent with an empty map.
                if (nome != null && cognome != null &&
                    sesso != null &&
                    comune != null &&
                    data_nascita != null
                ) {
                    params["nome"] = nome
                    params["cognome"] = cognome
                    params["sesso"] = sesso
                    params["comune"] = comune
                    params["data_nascita"] = data_nascita
                }
                sendGET("https://api.example/api/operations/api-rest2-calcolo-codice-fiscale", params)
            } else {
                res
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // An empty object has no Result key, so onPostExecute sends it to onFailure with
            // Errore interno.
            JSONObject()
        } catch (e: JSONException) {
            e.printStackTrace()
            JSONObject()
        }
    }

    override fun onPostExecute(jsonObject: JSONObject?) {
        try {
            jsonObject!!
            // Success needs Result to be present and true; otherwise the server's Message is used
            // when there is one, else Errore interno.
            if (jsonObject.has("Result") && jsonObject.getBoolean("Result")) {
                parcel?.response?.onSuccess(jsonObject)
            } else {
                parcel?.response?.onFailure(
                    if (jsonObject.has("Message")) jsonObject.getString(
                        "Message"
                    ) else "Errore interno"
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            parcel!!.response.onFailure("Errore interno")
        } catch (e: Exception) {
            parcel!!.response.onFailure("Errore interno")
        }
    }
}
