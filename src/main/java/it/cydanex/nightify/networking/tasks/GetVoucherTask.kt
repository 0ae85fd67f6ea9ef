/*
 * Requests the voucher list for the user and client IDs found in the parcel and reports the
 * outcome through the parcel's response callbacks. doInBackground stores the parcel that
 * onPostExecute reads. It turns I/O or JSON errors into an empty object, which fails the Result
 * check.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetVoucherTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {
    private var parcel: AsyncTaskParcel? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject {
        parcel = inputs[0]
        return try {
            val id_u: String? = parcel?.params?.get("ID_utente")
            val id_c: String? = parcel?.params?.get("ID_cliente")
            val params = HashMap<String, String>()
            // Both IDs are sent together or neither is; with only one present, the GET goes out
            // with no parameters.
            if (id_u != null && id_c != null) {
                params["ID_utente"] = id_u
                params["ID_cliente"] = id_c
            }
            val res = sendGET("https://api.example/api/operations/api-rest2-voucher", params)
            Log.i("Voucher", "Finito")
            Log.d("Voucher", res.toString(4))
            res
        } catch (e: IOException) {
            e.printStackTrace()
            JSONObject()
        } catch (e: JSONException) {
            e.printStackTrace()
            JSONObject()
        }
    }


    override fun onPostExecute(jsonObject: JSONObject?) {
        try {
            jsonObject!!
            // An empty or flagless object, such as the one from the catches above, goes to
            // onFailure with Errore interno unless it carries a Message.
            if (jsonObject.has("Result") && jsonObject.getBoolean("Result")) {
                parcel?.response?.onSuccess(jsonObject)
            } else {
                parcel?.response?.onFailure(
                    if (jsonObject.has("Message")) jsonObject.getString(
                        "Message"
                    ) else "Errore interno"
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            parcel!!.response.onFailure("Errore interno")
        } catch (e: Exception) {
            parcel!!.response.onFailure("Errore interno")
        }
    }
}
