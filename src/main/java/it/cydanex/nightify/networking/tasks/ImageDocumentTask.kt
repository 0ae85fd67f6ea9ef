/*
 * Uploads a photo file as a user document by POSTing fixed document metadata plus the parcel's
 * File value to an endpoint keyed by the current client or user ID. Errors in building the URL,
 * sending the request or reading Result become an empty JSONObject, which onPostExecute turns into
 * a failure through its JSONException path.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import java.io.IOException
import java.net.MalformedURLException
import org.json.JSONException
import org.json.JSONObject

class ImageDocumentTask : TurboAsyncTask<AsyncTaskParcel, Any, JSONObject>() {
    private var parcel: AsyncTaskParcel? = null
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject {
        parcel = inputs[0]
        return try {
            val params = HashMap<String, Any>()
            params["Nome"] = "Fototessera.JPG"
            params["Estensione"] = "JPG"
            params["Codice"] = "DOC_FTE"
            params["Nome_originale"] = "Fototessera.JPG"
            // The parcel must carry a File entry; the value goes into the map as it is, since the
            // map holds Any.
            params["File"] = parcel!!.params["File"]!!
            var id = ""
            // Client takes precedence over user: when isCliente is true, the client ID is appended
            // even if isUtente is also true, and when neither is true the URL ends in a bare
            // slash.
            id = if (authInfo.isCliente) {
                id + authInfo.idcliente
            } else if (authInfo.isUtente) {
                id + authInfo.idutente
            } else {
                ""
            }
            val res = sendPOST("https://api.example/api/operations/api-rest2-documento-utente/" + id, params)
            Log.i("Fototessera", res.toString())
            // Called only to force a JSONException when Result is missing, so such a reply becomes
            // an empty object.
            res.getBoolean("Result")
            res
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            JSONObject()
        } catch (e: IOException) {
            e.printStackTrace()
            JSONObject()
        } catch (e: JSONException) {
            e.printStackTrace()
            JSONObject()
        }
    }

    /**
     * For an empty object, getBoolean throws JSONException. That exception is logged and reported
     * through onFailure.
     */
    override fun onPostExecute(res: JSONObject?) {
        try {
            if (res!!.getBoolean("Result")) {
                parcel!!.response.onSuccess(res)
            } else {
                parcel!!.response.onFailure(res.getString("Message"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            parcel!!.response.onFailure("Errore durante il cambio password")
        } catch (e: NullPointerException) {
            e.printStackTrace()
            parcel!!.response.onFailure("Errore durante il cambio password")
        }
    }
}
