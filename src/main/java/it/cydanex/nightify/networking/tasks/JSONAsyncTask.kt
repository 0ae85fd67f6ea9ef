/*
 * Base class that maps a JSON reply onto the callbacks of the parcel p and leaves the background
 * work to subclasses, which must set p.
 */
package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcel
import org.json.JSONException
import org.json.JSONObject

abstract class JSONAsyncTask<P, A>(
    protected var p: AsyncTaskParcel? = null
) : TurboAsyncTask<P, A, JSONObject>() {
    override fun onPostExecute(res: JSONObject?) {
        try {
            if (res!!.getBoolean("Result")) {
                p!!.response.onSuccess(res)
            } else {
                p!!.response.onFailure(res.getString("Message"))
            }
        } catch (e: JSONException) {
            // A missing Result or Message is only logged, and no callback fires in this case.
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
            p!!.response.onFailure("Errore la chiamata " + javaClass.simpleName)
        }
    }
}
