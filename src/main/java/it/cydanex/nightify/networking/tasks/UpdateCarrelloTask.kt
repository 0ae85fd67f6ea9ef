package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPUT
import org.json.JSONObject
import java.io.IOException

/** Changes the current cart's modes, address or voucher: the params are sent as they are. */
class UpdateCarrelloTask : JSONAsyncTask<AsyncTaskParcel, Any>() {
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        p = inputs[0]
        return try {
            sendPUT("https://backend.example/api/operations/api-rest2-carrello/" + authInfo.idcarrello, p!!.params)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
