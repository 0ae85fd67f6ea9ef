/*
 * Loads the notification list for a token and reports the server's verdict to the caller.
 * doInBackground saves the parcel in p and sends lang, when given, plus token through sendGET. It
 * falls back to an empty JSONObject on I/O or parse errors. onPostExecute reads the success flag
 * and answers through p's callback.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetNotificheTask: TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {
    /**
     * Assigned in doInBackground and read in onPostExecute, so the callback always belongs to the
     * parcel this task was run with.
     */
    private lateinit var p: AsyncTaskParcel
    @Throws(RefreshRequiredException::class)
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject {
        p = inputs[0]
        try {
            val urlString = "https://push.example/push/notifiche.php"
            val params: HashMap<String, Any> = HashMap()
            if(p.params.containsKey("lang")){
                params["lang"] = p.params["lang"]!!
            }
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
            // A response without a success key, such as the empty fallback object, goes to the
            // outer else branch.
            if (jsonObject != null && jsonObject.has("success")) {
                if(jsonObject.getBoolean("success")){
                    p.response.onSuccess(jsonObject)
                }else {
                    // If message is also missing, getString throws JSONException, and the catch
                    // below reports that exception's text instead.
                    p.response.onFailure(jsonObject!!.getString("message") ?: "Errore interno")
                }
            } else {
                p.response.onFailure(jsonObject!!.getString("message") ?: "Errore interno")
            }

        } catch (e: Exception) {
            p.response.onFailure(e.message+"")
        }
    }
}
