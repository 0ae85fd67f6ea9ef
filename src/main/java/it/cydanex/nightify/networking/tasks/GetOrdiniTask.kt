/*
 * Lists up to 100 orders for the signed-in account, with Order_by_ordering set to DESC. The
 * identity comes from the shared authInfo rather than from the parcel. p.params is never read, and
 * p is kept only for its response callback in onPostExecute. Request errors return null, and
 * onPostExecute maps both null and a false Result to onFailure.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetOrdiniTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject?>() {
    private lateinit var p: AsyncTaskParcel
    @Throws(RefreshRequiredException::class)
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        p = inputs[0]
        try {
            // authInfo must not be null; that NullPointerException is not caught here. Null
            // ids are sent as "0".
            val params = mapOf(
                "ID_utente" to (authInfo.idutente ?: "0"),
                "ID_cliente" to (authInfo.idcliente ?: "0"),
                "Order_by_ordering" to "DESC",
                "Limit" to "100"
            )
            val res = sendGET("https://api.example/api/operations/api-rest2-ordine", params)
            Log.i("Carrello", "Finito")
            Log.i("Carrello", res.toString())
            return res
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // This null reaches onPostExecute, where jsonObject!! throws and the generic catch reports
        // "Errore interno".
        return null
    }

    override fun onPostExecute(jsonObject: JSONObject?) {
        try {
            // Result must be present and true. A missing key short-circuits before getBoolean, so
            // the JSONException branch is reached only when getBoolean cannot read an existing
            // Result value.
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
