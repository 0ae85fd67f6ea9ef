/*
 * Registers a user account by posting the parcel's user fields to the user endpoint, with no login
 * step beforehand. doInBackground stores the parcel in currentParcel and returns the raw reply.
 * onPostExecute uses currentParcel to notify the caller. On a true Result it pulls the client id,
 * user id, mobile token and photo out of Data, writes them into the shared authInfo and calls
 * authComplete, reusing the SSID and token authInfo already holds, before signalling success.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.SignupUtenteAsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import java.io.IOException
import java.net.MalformedURLException
import org.json.JSONException
import org.json.JSONObject

class SignupUtenteFirebaseTask : TurboAsyncTask<AsyncTaskParcel, Any, JSONObject>() {

    private var currentParcel: AsyncTaskParcel? = null

    @Throws(RefreshRequiredException::class)
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        currentParcel = inputs[0]
        // The cast must succeed, or a NullPointerException is thrown before the try block.
        val data = (currentParcel as? SignupUtenteAsyncTaskParcel)!!.data

        try {

            val map = HashMap<String, String>()

            Log.i("API", "Login step1 complete")

            map.clear()
            map.put("CF", data.CF ?: "") //nullable
            map.put("Codice_sponsor", data.Codice_sponsor ?: "") //nullable
            map.put("Cognome", data.cognome ?: "") //nullable
            map.put("Comune", data.comune ?: "") //nullable
            // The same phone number is sent under both Cellulare and Contatti_Cellulare.
            map.put("Cellulare", data.Contatti_Cellulare ?: "")
            map.put("Contatti_Cellulare", data.Contatti_Cellulare ?: "") //nullable
            // The birth date goes out under the key DataNascita.
            map.put("DataNascita", data.data ?: "") //nullable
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
            map.put("Accettazione", if (data.accettazione) "1" else "0")
            map.put("Accettazione2", if (data.accettazione2) "1" else "0")
            map.put("Password", data.Password ?: "")
            map.put("Tipo", data.Tipo ?: "") //nullable
            // Tipo_utente is put without an empty-string fallback, unlike the fields around it.
            map.put("Tipo_utente", data.Tipo_utente)
            map.put("Firma_digitale", data.Firma_digitale ?: "") //nullable

            val res = sendPOST("https://api.example/api/operations/api-rest2-utente", map)!!
            if (res.getBoolean("Result")) {

            } else {
            }
            return res
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Caught errors yield null, so res!! in onPostExecute throws NullPointerException and the
        // generic catch reports the connection error.
        return null
    }

    override fun onPostExecute(res: JSONObject?) {
        try {
            if (res!!.getBoolean("Result")) {
                // If Data is missing or not an object, d is null. Each safe call below then yields
                // null, which the string templates turn into the text "null". A key missing from a
                // non-null d instead throws and gives an empty string.
                val d = try {res.getJSONObject("Data")} catch (e:Exception) {null}
                Log.i("signup", d.toString())
                val id_cliente = "${
                    try {
                        d?.getInt("ID_cliente")
                    } catch (e: Exception) {
                        ""
                    }
                }"
                val id_utente = "${
                    try {
                        d?.getInt("ID_utente")
                    } catch (e: Exception) {
                        ""
                    }
                }"
                val TokenMobile = try {
                    d?.getString("TokenMobile")
                } catch (e: Exception) {
                    ""
                }
                val fototessera = "${
                    try {
                        d?.getString("fototessera")
                    } catch (e: Exception) {
                        ""
                    }
                }"

                // These assignments must come before authComplete, which reads
                // authInfo.fototessera back after it is set.
                authInfo.idcliente = id_cliente
                authInfo.idutente = id_utente
                authInfo.fototessera = fototessera
                // This task sets neither SSID nor token, so authComplete receives whatever values
                // authInfo held before. A null TokenMobile becomes "null" through the
                // concatenation.
                authInfo.authComplete(authInfo.SSID, authInfo.token, "" + id_cliente, "" + id_utente, "" + TokenMobile, authInfo.fototessera)

                // The caller receives an empty object, not the parsed Data.
                currentParcel!!.response.onSuccess(JSONObject())
            } else {
                currentParcel!!.response.onFailure(res.getString("Message"))
            }
        } catch (e: JSONException) {
            // A JSONException here is only printed, so neither onSuccess nor onFailure is called.
            e.printStackTrace()
        } catch (e: Exception) {
            // This also catches the NullPointerException from a null reply.
            currentParcel!!.response.onFailure("Errore connessione internet")
        }
    }
}
