/*
 * Asks the backend to conclude the order for the current cart and hands the resulting order data
 * to the caller. doInBackground builds the request from the session ids in authInfo plus the
 * parcel's "Piattaforma" value and returns the raw response. onPostExecute checks "Result" and
 * passes only the nested "Data" object to onSuccess.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import org.json.JSONException
import org.json.JSONObject

class ConfermaOrdineStep1Task : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {

    private var p: AsyncTaskParcel? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject {
        p = inputs[0]

        val idcrl = authInfo.idcarrello
        // Both ids are asserted non-null, so a session missing either one throws here before any
        // request is made.
        val idutente = authInfo.idutente!!
        val idcliente = authInfo.idcliente!!

        val res = sendPOST("https://shop-backend.example/api/operations/api-rest2-carrello-concludi-ordine/$idcrl", mapOf(
                "ID_carrello" to idcrl.toString(),
                "ID_utente" to idutente,
                "ID_cliente" to idcliente,
                "Piattaforma" to p!!["Piattaforma"]

        ))
        Log.i("Conclusione", res.toString())
        return res
    }

    override fun onPostExecute(res: JSONObject?) {
        try {
            if (res!!.has("Result") && res.getBoolean("Result")) {
                p!!.response.onSuccess(res.getJSONObject("Data"))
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
