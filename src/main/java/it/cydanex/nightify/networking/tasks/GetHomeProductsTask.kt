/*
 * Fetches the home product list from the backend, renaming the caller's parameters to the query
 * keys the endpoint expects. doInBackground stores the parcel in p and runs the GET. onPostExecute
 * then reads p to route the reply to the parcel's response callbacks, so p must be set by the
 * background step before the result is handled. Errors in onPostExecute end as onFailure calls
 * with a message.
 */
package it.cydanex.nightify.networking.tasks

import android.content.Context
import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendGET
import it.cydanex.nightify.prodotti.SharePref
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetHomeProductsTask(private val ctx: Context) :
    TurboAsyncTask<AsyncTaskParcel, Int?, JSONObject?>() {
    private val sp = SharePref(ctx)
    private var p: AsyncTaskParcel? = null
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        // Only the first parcel is used. This read sits outside the try, so an empty vararg throws
        // here instead of being turned into a failure reply.
        this.p = inputs.get(0)
        try {
            val query = HashMap<String, String>()
            // A key is copied only when it is present, so absent filters are left out rather than
            // sent empty. For example, params {lang=it, offset=20} become the query {lang=it,
            // Offset=20, Attivo=true}.
            if (p!!.params.containsKey("lang"))
                query["lang"] = p!!.params.get("lang")!!
            if (p!!.params.containsKey("category_id"))
                query["ID_articolo_categoria"] = p!!.params.get("category_id")!!
            if (p!!.params.containsKey("offset"))
                query["Offset"] = p!!.params.get("offset")!!
            if (p!!.params.containsKey("evidenza"))
                query["In_evidenza"] = p!!.params.get("evidenza")!!
            if (p!!.params.containsKey("search"))
                query["Ricerca"] = p!!.params.get("search")!!
            // category_id is added a second time under its own name, so one input value fills both
            // ID_articolo_categoria and category_id.
            if (p!!.params.containsKey("category_id"))
                query["category_id"] = p!!.params.get("category_id")!!
            if (p!!.params.containsKey("citta"))
                query["City"] = p!!.params.get("citta")!!
            if (p!!.params.containsKey("Data_inizio"))
                query["Data_inizio"] = p!!.params.get("Data_inizio")!!
            if (p!!.params.containsKey("Data_fine"))
                query["Data_fine"] = p!!.params.get("Data_fine")!!
            if (p!!.params.containsKey("Limit"))
                query["Limit"] = p!!.params.get("Limit")!!
            // Attivo is set on every request, whatever the params contain.
            query["Attivo"] = "true"
            val res = sendGET(
                "https://backend.example/api/operations/api-rest2-home.php",
                query
            )
            Log.i("Prodotti", "Finito")
            Log.d("data1--", "data from api")
            return res
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // This is reached only after an IOException or JSONException. An empty object has no
        // Result key, so onPostExecute reports failure with the default message.
        return JSONObject()
    }

    /**
     * Success requires Result to be present and true. Otherwise the server's Message is forwarded,
     * or Errore interno when the reply has none.
     */
    override fun onPostExecute(jsonObject: JSONObject?) {
        try {
            if (jsonObject!!.has("Result") && jsonObject.getBoolean("Result"))
                p!!.response.onSuccess(jsonObject)
            else
                p!!.response.onFailure(
                    if (jsonObject!!.has("Message")) jsonObject.getString(
                        "Message"
                    ) else "Errore interno"
                )
        } catch (e: JSONException) {
            e.printStackTrace()
            // This covers a Result or Message value of the wrong type, which the typed getters
            // reject.
            p!!.response.onFailure("Errore interno")
        } catch (e: Exception) {
            e.printStackTrace()
            // This catches everything else, including the NullPointerException that jsonObject!!
            // throws if the result is null.
            p!!.response.onFailure("Errore interno")
        }
    }
}
