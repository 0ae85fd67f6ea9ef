/*
 * Posts the parcel's params to the push endpoint in the background, then on the main thread
 * reports to the parcel's callback, calling onSuccess only when the reply's success flag is true.
 */
package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendPOST
import org.json.JSONObject
import java.io.IOException

/** Marks a notification read for this device (token, id, letta). */
class NotificheMarkReadTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject?>() {
    private var p: AsyncTaskParcel? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        p = inputs[0]
        return try {
            sendPOST("https://push.example/push/notifiche.php", p!!.params)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    override fun onPostExecute(res: JSONObject?) {
        if (res != null && res.optBoolean("success")) {
            p!!.response.onSuccess(res)
        } else {
            // No reply (after an IOException) and a reply without message both give "Errore
            // interno".
            p!!.response.onFailure(res?.optString("message", "Errore interno") ?: "Errore interno")
        }
    }
}
