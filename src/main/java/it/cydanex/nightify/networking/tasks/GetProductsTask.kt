/*
 * Queries the product catalogue using filters from the parcel and the signed-in identity, then
 * reports the outcome through the parcel's callback. doInBackground maps each optional key in
 * p.params to the server's parameter name and always adds Attivo=true. It sets the user and client
 * ids from authInfo, then calls sendGET. A failed request yields an empty JSONObject.
 * onPostExecute accepts the response only when Result is true and otherwise passes the server's
 * Message, or a fixed fallback, to onFailure.
 */
package it.cydanex.nightify.networking.tasks

import android.content.Context
import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendGET
import it.cydanex.nightify.prodotti.SharePref
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetProductsTask(private val ctx: Context) : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject?>() {
    /**
     * Set in doInBackground and read in onPostExecute, so onPostExecute depends on doInBackground
     * having run first.
     */
    private lateinit var p: AsyncTaskParcel
    private val sp: SharePref = SharePref(ctx)

    @Throws(RefreshRequiredException::class)
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        p = inputs[0]
        try {
            // Keys absent from p.params are not sent at all. Each key that is present is copied
            // under the server's name; for example, offset becomes Offset and citta becomes City.
            val params: HashMap<String, Any> = HashMap()
            if (p.params.containsKey("lang")) {
                params["lang"] = p.params["lang"]!!
            }
            // category_id is sent twice: once renamed to ID_articolo_categoria here, and once
            // under its own name a few lines below.
            if (p.params.containsKey("category_id")) {
                params["ID_articolo_categoria"] = p.params["category_id"]!!
            }
            if (p.params.containsKey("offset")) {
                params["Offset"] = p.params["offset"]!!
            }
            if (p.params.containsKey("evidenza")) {
                params["In_evidenza"] = p.params["evidenza"]!!
            }
            if (p.params.containsKey("search")) {
                params["Ricerca"] = p.params["search"]!!
            }
            if (p.params.containsKey("category_id")) {
                params["category_id"] = p.params["category_id"]!!
            }
            if (p.params.containsKey("citta")) {
                params["City"] = p.params["citta"]!!
            }
            if (p.params.containsKey("Data_inizio")) {
                params["Data_inizio"] = p.params["Data_inizio"]!!
            }
            if (p.params.containsKey("Data_fine")) {
                params["Data_fine"] = p.params["Data_fine"]!!
            }
            if (p.params.containsKey("Limit")) {
                params["Limit"] = p.params["Limit"]!!
            }
            params["Attivo"] = "true"

            // If both flags are true, the isUtente block runs last and wins, leaving ID_utente as
            // the user id and ID_cliente as "0". If neither flag is true, no id is sent.
            if (authInfo.isCliente) {
                params["ID_utente"]="0"
                // !! throws if the client id is null, and that exception is not caught by the
                // IOException or JSONException handlers.
                params["ID_cliente"] = authInfo.idcliente!!
            }
            if (authInfo.isUtente) {
                params["ID_utente"] = authInfo.idutente!!
                params["ID_cliente"] = "0"
            }

            val res = sendGET("https://api.example/api/operations/api-rest2-articolo", params)
            Log.i("Prodotti", "Finito")
            Log.d("data1--","data from api")
            return res
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // This empty object has no Result key, so onPostExecute reports "Errore interno".
        return JSONObject()
    }

    override fun onPostExecute(jsonObject: JSONObject?) {
        try {
            if (jsonObject!!.has("Result") && jsonObject.getBoolean("Result")) {
                p.response.onSuccess(jsonObject)
            } else {
                p.response.onFailure(
                    if (jsonObject.has("Message")) jsonObject.getString("Message") else "Errore interno"
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            p.response.onFailure("Errore interno")
        } catch (e: Exception) {
            e.printStackTrace()
            p.response.onFailure("Errore interno")
        }
    }
}
