/*
 * Runs a two-step network exchange in the background: it logs in with fixed credentials, stores
 * the returned Token and SSID in authInfo, then sends a GET search built from the caller's query
 * and residence. doInBackground keeps the parcel in p so that onPostExecute, which runs after it,
 * can route the result to the parcel's response callbacks. If the login reply has Result false,
 * that reply is returned as is, so its Message reaches onFailure.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendGET
import it.cydanex.nightify.networking.sendPOST
import java.io.IOException
import java.net.MalformedURLException
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class RicercaNazioneTask : TurboAsyncTask<AsyncTaskParcel, Any, JSONObject>() {

    /**
     * Set by doInBackground and read by onPostExecute; it stays null until doInBackground has run.
     */
    private var p: AsyncTaskParcel? = null

    @Throws(RefreshRequiredException::class)
    override fun doInBackground(vararg asyncTaskParcels: AsyncTaskParcel): JSONObject? {

        p = asyncTaskParcels[0]

        try {
            val param = HashMap<String, String>()
            param["Username"] = "YOUR_API_USERNAME"
            param["Password"] = "YOUR_API_PASSWORD"
            var res = sendPOST("https://api.example/api/operations/api-rest2-login", param)
            if (res.getBoolean("Result")) {
                val d = res.getJSONObject("Data")
                authInfo.token = d.getString("Token")
                authInfo.SSID = d.getString("SSID")
            }
            else return res

            param.clear()
            // Both "q" and "Residenza" must be present in the parcel's params; a missing key
            // throws NullPointerException, which none of the catches below handle.
            param["Ricerca"] = p!!.params["q"]!!
            param["Residenza"] = p!!.params["Residenza"]!!

            res = sendGET("https://api.example/api/operations/api-rest2-utility-ricerca-nazione", param)

            Log.i("Rircerca", res.toString())
            return res

        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Reached only after one of the caught exceptions; onPostExecute then turns this null into
        // the generic connection message.
        return null
    }

    override fun onPostExecute(res: JSONObject?) {

        try
        {
            // A null res makes res!! throw NullPointerException, which the Exception branch
            // reports as a connection failure; a missing Result or Message key throws
            // JSONException, which is only printed, so neither callback is called.
            if (res!!.getBoolean("Result"))
                p!!.response.onSuccess(res)
            else
                p!!.response.onFailure(res.getString("Message"))
        }
        catch (e: JSONException) {
            e.printStackTrace()
        }
        catch (ex:Exception) {
            p!!.response.onFailure("Errore connessione internet")
        }

    }
}
