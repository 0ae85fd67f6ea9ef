package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import org.json.JSONObject
import java.io.IOException

/**
 * Logs an account in with username and password; the session it opens is kept in authInfo and
 * stored as the credentials of the next start.
 */
class LoginTask : JSONAsyncTask<AsyncTaskParcel, Any>() {
    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        p = inputs[0]
        try {
            val res = sendPOST("https://api.example/api/operations/api-rest2-login-utenza", mapOf("username" to p!!["username"], "password" to p!!["password"]))
            if (res.optBoolean("Result")) storeSession(res.getJSONObject("Data"), p!!.inst)
            return res
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
}

/** Keeps a session the server opened (login or refresh) and stores it for the next start. */
internal fun storeSession(d: JSONObject, inst: ServerApi?) {
    authInfo.token = d.getString("Token")
    authInfo.refreshToken = d.getString("RefreshToken")
    authInfo.SSID = d.getString("SSID")
    authInfo.idutente = d.getInt("ID_utente").toString()
    authInfo.idcliente = d.getInt("ID_cliente").toString()
    inst?.storeCredentials(authInfo.token!!, authInfo.refreshToken!!, d.getInt("ID_utente"), d.getInt("ID_cliente"))
}
