/*
 * Fetches a notification badge payload on a background thread and passes it to the parcel's
 * response callback. doInBackground stores the input parcel in p, builds the query from its params
 * and calls sendGET. onPostExecute reads that same p, so doInBackground must have run first.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetNotificheBadgeTask: TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {
    private lateinit var p: AsyncTaskParcel
    @Throws(RefreshRequiredException::class)
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject {
        p = inputs[0]
        try {
            val urlString = "https://push.example/push/badge.php"
            val params: HashMap<String, Any> = HashMap()
            if(p.params.containsKey("lang")){
                params["lang"] = p.params["lang"]!!
            }
            // The token is required. If the key is missing, !! throws, and neither catch below
            // handles that exception.
            params["token"] = p.params["token"]!!

            val res = sendGET(urlString, params)
            Log.i("Notifiche", "Finito")
            return res
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return JSONObject()
    }

    override fun onPostExecute(jsonObject: JSONObject?) {
        try {
            // Any result reaches onSuccess without a content check, including the empty object
            // returned after a failed request. onFailure runs only if this line throws.
            p.response.onSuccess(jsonObject!!)

        } catch (e: Exception) {
            p.response.onFailure("Errore connessione internet")
        }
    }
}
