/*
 * Posts the parcel's params to the password reset endpoint on a background thread; the reply, or
 * null after an IOException, goes on to onPostExecute on the main thread.
 */
package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendPOST
import org.json.JSONObject
import java.io.IOException

/** Password reset; Operazione tells a request (Richiedi_reset) from its completion (Esegui_reset). */
open class ResetPasswordTask : JSONAsyncTask<AsyncTaskParcel, Any>() {
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        p = inputs[0]
        return try {
            sendPOST("https://api.example/api/operations/api-rest2-password-reset", p!!.params)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
