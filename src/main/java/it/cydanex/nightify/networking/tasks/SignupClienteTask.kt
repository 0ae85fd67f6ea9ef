/*
 * Registers a customer account in the background. If the parcel's instance reports that
 * authentication is not complete, it first logs in, storing the returned token and SSID in the
 * shared authInfo, and then posts the customer's fields to the customer endpoint. doInBackground
 * saves the parcel in currentParcel, and onPostExecute later reads it to call the parcel's
 * response callbacks, so onPostExecute depends on doInBackground having run first. The reply's
 * "Result" boolean chooses between onSuccess and onFailure with the server's "Message".
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.SignupClienteAsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import java.io.IOException
import java.net.MalformedURLException
import org.json.JSONException
import org.json.JSONObject

class SignupClienteTask : TurboAsyncTask<AsyncTaskParcel, Any, JSONObject>() {

    /**
     * Holds the first parcel passed to doInBackground so onPostExecute can reach its response
     * callbacks; any further parcels are ignored.
     */
    private var currentParcel: AsyncTaskParcel? = null

    @Throws(RefreshRequiredException::class)
    override fun doInBackground(vararg asyncTaskParcels: AsyncTaskParcel): JSONObject {
        currentParcel = asyncTaskParcels[0]
        // The parcel must be a SignupClienteAsyncTaskParcel with non-null data, otherwise a
        // NullPointerException is thrown here, outside the try below.
        val data = (currentParcel as? SignupClienteAsyncTaskParcel)!!.data!!

        try {

            val map = HashMap<String, String>()

            // The login request runs only when authentication is not yet complete; otherwise the
            // existing authInfo is left untouched.
            if (!currentParcel!!.inst!!.isAuthComplete()) {
                map.put("Username", "USERNAME_PLACEHOLDER")
                map.put("Password", "PASSWORD_PLACEHOLDER")
                val res = sendPOST("https://api.example/api/operations/api-rest2-login", map)!!
                // A failed login reply is returned unchanged, which skips the signup request and
                // lets onPostExecute report the login's Message.
                if (!res.getBoolean("Result")) return res

                val d = res.getJSONObject("Data")
                authInfo.token = d.getString("Token")
                authInfo.SSID = d.getString("SSID")
            }

            Log.i("API", "Login step1 complete")

            // The same map is reused, so the login credentials are cleared before the signup
            // fields go in.
            map.clear()
            // CF is required: a null value throws NullPointerException, which none of the catch
            // clauses below handle.
            map.put("CF", data.CF!!)
            // Missing optional fields are sent as empty strings rather than left out.
            map.put("Codice_sponsor", data.Codice_sponsor ?: "") //nullable
            map.put("Cognome", data.cognome ?: "") //nullable
            map.put("Comune", data.comune ?: "") //nullable
            map.put("Contatti_Cellulare", data.Contatti_Cellulare ?: "") //nullable
            map.put("Data", data.data ?: "") //nullable
            map.put("Sesso", data.sesso ?: "") //nullable
            map.put("Email", data.email ?: "")
            map.put("Nazione", data.nazione ?: "") //nullable
            map.put("Nome", data.nome ?: "")
            map.put("PIVA", data.PIVA ?: "")
            map.put("Provincia", data.provincia ?: "") //nullable
            map.put("Ragione_sociale", data.Ragione_sociale ?: "") //nullable
            map.put("Residenza_CAP", data.residenza_CAP ?: "") //nullable
            map.put("Residenza_Comune", data.Residenza_Comune ?: "") //nullable
            map.put("Residenza_Indirizzo", data.Residenza_Indirizzo ?: "") //nullable
            map.put("Residenza_Nazione", data.Residenza_Nazione ?: "") //nullable
            map.put("Residenza_Provincia", data.Residenza_Provincia ?: "") //nullable
            map.put("Residenza_Numero_civico", data.Residenza_Numero_civico ?: "") //nullable
            // Flags are sent as text, e.g. accettazione true gives "1" and false gives "0".
            map.put("Accettazione", if (data.accettazione) "1" else "0")
            map.put("Accettazione2", if (data.accettazione2) "1" else "0")
            map.put("Delega_iscritto_da", if (data.Delega_iscritto_da) "1" else "0")
            map.put("Password", data.Password ?: "")
            map.put("Tipo", data.Tipo ?: "") //nullable

            var res = sendPOST("https://api.example/api/operations/api-rest2-cliente", map)!!
            if (res.getBoolean("Result")) {
            } else {
            }
            // The reply is returned whatever its Result, and onPostExecute decides between success
            // and failure.
            return res
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Caught errors return an empty object; it has no Result key, so onPostExecute lands in
        // the JSONException branch, which reports a connection error.
        return JSONObject()
    }

    override fun onPostExecute(res: JSONObject?) {
        try {
            if (res!!.getBoolean("Result")) {
                // Data must be a JSON array here; any other shape throws JSONException and ends in
                // the connection-error failure even though Result was true.
                Log.i("signup", res.getJSONArray("Data").toString())
                // The caller receives an empty object, not the server's Data.
                currentParcel!!.response.onSuccess(JSONObject())
            } else {
                // A reply without Message throws JSONException and falls through to the
                // connection-error message.
                currentParcel!!.response.onFailure(res.getString("Message"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            currentParcel!!.response.onFailure("Errore connessione internet")
        } catch (e: Exception) {
            currentParcel!!.response.onFailure("Errore connessione internet")
        }
    }
}
