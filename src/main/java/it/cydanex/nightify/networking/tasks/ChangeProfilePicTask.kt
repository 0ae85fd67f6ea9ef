/*
 * Uploads a profile picture for the logged-in account and routes the backend's answer to the
 * caller's callbacks. doInBackground reads the image and file name from the parcel, picks the
 * account id, posts them and returns the parsed response, or an empty object when the request or
 * parsing fails. onPostExecute then turns that object into onSuccess or onFailure. The parcel is
 * kept in p by doInBackground, so onPostExecute depends on that call having run first.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.MalformedURLException

internal class ChangeProfilePicTask :
        TurboAsyncTask<AsyncTaskParcel, Any, JSONObject>() {

    private var p: AsyncTaskParcel? = null

    override fun doInBackground(vararg asyncTaskParcels: AsyncTaskParcel): JSONObject {
        p = asyncTaskParcels[0]
        try {

            // Both "immagine" and "filename" must be present in the parcel params; the !! makes a
            // missing one throw before any request is sent.
            val body = hashMapOf(
                    "File" to this.p!!.params["immagine"]!!,
                    "Nome" to this.p!!.params["filename"]!!
            )
            var idUSR = ""
            if (authInfo.isCliente()!!)
                idUSR = "${authInfo.idcliente}"
            // The utente check runs second, so when both flags are true idutente wins; when
            // neither is true the id stays empty and the URL ends with a slash.
            if (authInfo.isUtente()!!)
                idUSR = "${authInfo.idutente}"
            val res = sendPOST("https://shop-backend.example/api/operations/api-rest2-fototessera/$idUSR",
                    body)
            Log.i("Fototessera", res.toString())
            // Throws if the response has no "Result" field
            res.getBoolean("Result")

            return res

        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // An empty object has no "Result", so onPostExecute lands in its JSONException branch and
        // reports the failure.
        return JSONObject()
    }

    override fun onPostExecute(res: JSONObject?) {
        try {
            if (res!!.getBoolean("Result")) {
                p!!.response.onSuccess(res)
            } else {
                p!!.response.onFailure(res.getString("Message"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            p!!.response.onFailure("Errore durante il cambio password")
        } catch (e: NullPointerException) {
            e.printStackTrace()
            p!!.response.onFailure("Errore durante il cambio password")
        }
    }
}
