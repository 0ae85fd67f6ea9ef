/*
 * Changes the user's password by posting the old and new values taken from the parcel's
 * oldpassword and password entries. doInBackground keeps the parcel for onPostExecute. That method
 * calls onSuccess on Result true and onFailure with the server Message otherwise.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendPOST
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.MalformedURLException

class ChangePasswordTask : TurboAsyncTask<AsyncTaskParcel, Any?, JSONObject?>() {
    private var taskParcel: AsyncTaskParcel? = null
    
    override fun doInBackground(vararg asyncTaskParcels: AsyncTaskParcel): JSONObject? {
        taskParcel = asyncTaskParcels[0]
        try {
            val hashMap = HashMap<String, String>()
            // The parcel keys are renamed to the server's Password_vecchia and Password fields.
            hashMap["Password_vecchia"] = taskParcel!!.params["oldpassword"]!!
            hashMap["Password"] = taskParcel!!.params["password"]!!
            val res = sendPOST("https://backend.example/api/operations/api-rest2-password-cambia", hashMap)
            Log.i("Profilo", res.toString())
            // The value is discarded; the call only makes a reply without Result throw
            // JSONException, so the caller gets the empty object instead.
            res.getBoolean("Result")
            return res
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return JSONObject()
    }

    /**
     * An empty object has no Result, so it lands in the JSONException branch, which reports the
     * failure.
     */
    override fun onPostExecute(res: JSONObject?) {
        try {
            if ((res!!.getBoolean("Result"))) {
                taskParcel!!.response.onSuccess(res)
            } else {
                // A false reply without Message also throws JSONException and ends in the generic
                // error.
                taskParcel!!.response.onFailure(res.getString("Message"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            taskParcel!!.response.onFailure("Errore durante il cambio password")
        } catch (e: NullPointerException) {
            e.printStackTrace()
            taskParcel!!.response.onFailure("Errore durante il cambio password")
        }
    }
}
