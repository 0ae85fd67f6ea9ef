package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendGET
import org.json.JSONObject
import java.io.IOException

/**
 * Loads the signed-in account's profile; the caller gets the whole reply (Data holds Nome,
 * Cognome, Comune, Fototessera, Immagine).
 */
class ProfiloTask : JSONAsyncTask<AsyncTaskParcel, Any>() {
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        p = inputs[0]
        return try {
            sendGET("https://api.example/api/operations/api-rest2-utente", mapOf())
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
