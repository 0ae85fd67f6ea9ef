/*
 * Downloads a version descriptor JSON from a fixed CDN address and hands it to the caller decoded
 * as a VersioneModel. Any I/O or JSON error gives null, which onPostExecute reports with a fixed
 * retry message.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.models.VersioneModel
import it.cydanex.nightify.networking.AsyncTaskParcelV2
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject

class GetVersioneTask :
    TurboAsyncTask<AsyncTaskParcelV2<VersioneModel>, Int, JSONObject>() {
    private var parcel: AsyncTaskParcelV2<VersioneModel>? = null

    override fun doInBackground(
        vararg inputs: AsyncTaskParcelV2<VersioneModel>
    ): JSONObject? = try {
        parcel = inputs[0]
        val res = sendGET(
            "https://cdn.example/versione/versione1.json",
            emptyMap()
        )
        Log.i("VERSIONE", res.toString(4))
        res
    } catch (e: IOException) {
        e.printStackTrace()
        null
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }

    override fun onPostExecute(res: JSONObject?) {
        // No Result flag is checked here; any JSON object returned is turned back into text and
        // decoded with the VersioneModel serializer.
        if (res != null) {
            parcel?.response?.onSuccess(
                Json.decodeFromString(VersioneModel.serializer(), res.toString())
            )
        } else {
            parcel?.response?.onFailure("Si è verificato un errore, riprova più tardi")
        }
    }

}
