package it.cydanex.nightify.networking.tasks

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import org.json.JSONObject

/**
 * Renews a held session: the signed-in Firebase user's ID token, else the stored refresh token
 * through the server. Without a session there is nothing to refresh and no callback runs.
 */
class RefreshTokenTask : TurboAsyncTask<AsyncTaskParcel, Any, JSONObject?>() {
    private var p: AsyncTaskParcel? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
        p = inputs[0]
        return try {
            refresh(p!!.inst)
        } catch (e: Exception) {
            e.printStackTrace()
            JSONObject().put("Result", false).put("Message", e.message ?: "Errore interno")
        }
    }

    override fun onPostExecute(res: JSONObject?) {
        if (res == null) return
        if (res.optBoolean("Result")) {
            p!!.response.onSuccess(res)
        } else {
            p!!.response.onFailure(res.optString("Message", "Errore interno"))
        }
    }

    /** Refreshes on the calling (background) thread; returns the new token, or null. */
    fun doRefreshSync(retryCount: Int): String? {
        val res = try {
            refresh(null)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (res == null || !res.optBoolean("Result")) return null
        // Calls queued while the token was expired run now, on the main thread.
        Handler(Looper.getMainLooper()).post {
            authInfo.authComplete(authInfo.SSID, authInfo.token, authInfo.idcliente, authInfo.idutente, "", null)
        }
        return authInfo.token
    }

    private fun refresh(inst: ServerApi?): JSONObject? {
        if (authInfo.token.isNullOrEmpty() && authInfo.refreshToken.isNullOrEmpty()) return null
        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            authInfo.token = Tasks.await(user.getIdToken(true)).token
            return JSONObject().put("Result", true)
        }
        if (authInfo.refreshToken.isNullOrEmpty()) return null
        val res = sendPOST("https://api.example/api/operations/api-rest2-refresh-token", mapOf("RefreshToken" to authInfo.refreshToken!!))
        if (res.optBoolean("Result")) storeSession(res.getJSONObject("Data"), inst)
        return res
    }
}
