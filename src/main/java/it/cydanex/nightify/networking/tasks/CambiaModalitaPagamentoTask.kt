/*
 * Changes an order's payment method by sending a PUT with no parameters to a URL carrying both
 * ids, and returns the reply for JSONAsyncTask to handle.
 */
package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendPUT
import org.json.JSONObject

class CambiaModalitaPagamentoTask : JSONAsyncTask<AsyncTaskParcel?, Any?>() {
    override fun doInBackground(vararg inputs: AsyncTaskParcel?): JSONObject? {
        p = inputs[0]

        // Both values must be present and numeric.
        val idordine = p!!.params["idordine"]!!.toInt()
        val idmodpagamento = p!!.params["idmodpagamento"]!!.toInt()

        return sendPUT("https://backend.example/api/operations/api-rest2-ordine-cambia-mod-pagamento/" + idordine + "/" + idmodpagamento, mapOf())
    }
}
