/*
 * Builds the cart-line URL from authInfo's cart id and the parcel's itemid, sends a DELETE with no
 * parameters, and returns null on IOException.
 */
package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendDELETE
import org.json.JSONObject
import java.io.IOException

/** Removes an article's line (of one tipologia, when given) from the current cart. */
class RemoveCarrelloTask : JSONAsyncTask<AsyncTaskParcel, Any>() {
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        p = inputs[0]
        var url = "https://backend.example/api/operations/api-rest2-carrello-articolo/" + authInfo.idcarrello + "/" + p!!["itemid"]
        // The parcel's get yields "" for a missing key, so the tipologia segment is then left off,
        // e.g. .../12/34 instead of .../12/34/5.
        if (p!!["ID_servizio_tipologia"].isNotEmpty()) {
            url += "/" + p!!["ID_servizio_tipologia"]
        }
        return try {
            sendDELETE(url, mapOf())
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
