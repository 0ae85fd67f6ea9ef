/*
 * Notifies the backend that an order has been paid, then clears the stored cart. doInBackground
 * copies the transaction fields from the parcel into the POST body alongside the session ids.
 * onPostExecute calls authInfo.dropCarrello before onSuccess, so the cart is dropped only when the
 * backend reports Result true.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import org.json.JSONException
import org.json.JSONObject

class ConfermaOrdineStep2Task : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {

    private var p: AsyncTaskParcel? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject {
        p = inputs[0]

        val idutente = authInfo.idutente!!
        val idcliente = authInfo.idcliente!!

        val params = p!!.params
        val map = mutableMapOf(
                "Transaction_id" to params["Transaction_id"]!!,
                "Shop_token" to params["Shop_token"]!!,
                "ID_carrello" to params["ID_carrello"]!!,
                "ID_utente" to idutente,
                "ID_cliente" to idcliente,
                "ID_ordine" to params["ID_ordine"]!!
        )
        // The payer fields are optional and are added only when present; note that "Payer_name" is
        // sent under the key "PayerName".
        if (params["Payer_name"] != null)
            map["PayerName"] = params["Payer_name"]!!

        if (params["Payment_details_name"] != null)
            map["Payment_details_name"] = params["Payment_details_name"]!!

        val res = sendPOST("https://shop-backend.example/api/operations/api-rest2-ordine-notifica-pagamento/${params["ID_ordine"]}",
                map)

        Log.i("Notifica", res.toString())
        return res
    }

    override fun onPostExecute(res: JSONObject?) {
        try {
            if (res!!.has("Result") && res.getBoolean("Result")) {
                // The cart drop is skipped when the instance has no context, but onSuccess still
                // fires; a null inst throws and is reported as "Errore interno".
                p!!.inst!!.ctx?.let { authInfo.dropCarrello(it) }
                p!!.response.onSuccess(res)
            } else {
                p!!.response.onFailure(if (res.has("Message")) res.getString("Message") else "Errore interno")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            p!!.response.onFailure("Errore interno")
        } catch (e: Exception) {
            e.printStackTrace()
            p!!.response.onFailure("Errore interno")
        }
    }
}
