/*
 * Loads the signed-in user's record, copies its IDs, mobile token and cart id into authInfo, then
 * stores credentials through the parcel's inst. doInBackground only fetches and checks the
 * response. All parsing and state updates happen in onPostExecute, which reads the parcel stored
 * by doInBackground. Any fetch or parse error yields null, which onPostExecute turns into a
 * failure.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import java.net.MalformedURLException
import org.json.JSONException
import org.json.JSONObject

class GetUtenteTask : TurboAsyncTask<AsyncTaskParcel, Any, JSONObject>() {
    private var parcel: AsyncTaskParcel? = null
    override fun doInBackground(vararg asyncTaskParcels: AsyncTaskParcel): JSONObject? {
        parcel = asyncTaskParcels[0]
        parcel!!.params
        try {
            val mParam = HashMap<String, String>()
            Log.i("API", "Login step1 complete")
            mParam.clear()
            val res =
                sendGET(
                    "https://api.example/api/operations/api-rest2-utente",
                    mParam,
                    2
                )
            // Called only to throw JSONException when Result is absent, so such a response becomes
            // null instead of being returned.
            res.getBoolean("Result")
            return res
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    override fun onPostExecute(res: JSONObject?) {
        try {
            if (res!!.getBoolean("Result")) {
                val data = res.getJSONObject("Data")
                Log.i("signup", data.toString())
                val idc: String
                val idu: String
                var token: String? = ""
                // Each field is parsed on its own with a fallback, so one bad field does not stop
                // the rest: a missing or non-integer ID becomes an empty string, and a missing
                // TokenMobile also becomes an empty string.
                idc = try {
                    data.getInt("ID_cliente").toString()
                } catch (e: Exception) {
                    ""
                }
                idu = try {
                    data.getInt("ID_utente").toString()
                } catch (e: Exception) {
                    ""
                }
                token = try {
                    data.getString("TokenMobile")
                } catch (e: Exception) {
                    ""
                }
                try {
                    // idcarrello falls back to -1 when it is absent or not an integer.
                    authInfo.idcarrello = try {
                        data.getInt("idcarrello")
                    } catch (e: Exception) {
                        -1
                    }
                    authInfo.idutente = idu
                    authInfo.idcliente = idc
                    authInfo.authComplete(
                        authInfo.ssid,
                        authInfo.token,
                        "" + idc,
                        "" + idu,
                        token!!,
                        ""
                    )
                    // Empty or non-numeric IDs are stored as 0, so idu "" gives 0; a null token or
                    // refreshToken is stored as an empty string.
                    parcel!!.inst?.storeCredentials(authInfo.token ?: "", authInfo.refreshToken ?: "", idu.toIntOrNull() ?: 0, idc.toIntOrNull() ?: 0)
                } catch (ignored: Exception) {
                }
                // Reached even if anything in the authInfo block above threw, because that block
                // swallows every exception.
                parcel!!.response.onSuccess(res)
            } else {
                // If Message is absent, getString throws JSONException, and the catch below
                // reports that exception's message instead.
                parcel!!.response.onFailure(res.getString("Message"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            parcel!!.response.onFailure(e.message.toString())
        } catch (e: Exception) {
            parcel!!.response.onFailure(e.message.toString())
        }
    }
}
