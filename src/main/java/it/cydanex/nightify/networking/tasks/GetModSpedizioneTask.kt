/*
 * Retrieves the available shipping methods, adding the lang param to the query only when the
 * caller supplied it. The parcel saved in p by doInBackground gives onPostExecute its callbacks. A
 * reply with Result true goes whole to onSuccess, and anything else becomes an onFailure message.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetModSpedizioneTask : TurboAsyncTask<AsyncTaskParcel, Int?, JSONObject?>() {
    private var p: AsyncTaskParcel? = null
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        this.p = inputs.get(0)
        try {
            val query = HashMap<String, String>()
            // Any other params in the parcel are ignored by this request.
            if (p!!.params.containsKey("lang"))
                query["lang"] = p!!.params.get("lang")!!
            val response = sendGET(
                "https://backend.example/api/operations/api-rest2-modalita-spedizione",
                query
            )
            Log.i("IndSPE","Finito")
            Log.i("IndSPE",response.toString())
            return response
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Returning null here means onPostExecute fails at jsonObject!!, and the generic catch
        // reports that as Errore interno.
        return null
    }

    override fun onPostExecute(jsonObject: JSONObject?) {
        try {
            // onSuccess receives the entire reply, so the caller reads the method list out of it
            // itself.
            if (jsonObject!!.has("Result") && jsonObject.getBoolean("Result")) p!!.response.onSuccess(
                jsonObject
            ) else p!!.response.onFailure(
                if (jsonObject!!.has("Message")) jsonObject.getString(
                    "Message"
                ) else "Errore interno"
            )
        } catch (e: JSONException) {
            e.printStackTrace()
            p!!.response.onFailure("Errore interno")
        } catch (e: Exception) {
            e.printStackTrace()
            p!!.response.onFailure("Errore interno")
        }
    }
}
