/*
 * Fetches the api-rest2-in-evidenza list for the current account, in the parcel's lang if one is
 * given. The whole reply goes to onSuccess when Result is true. Otherwise the reply's Message, or
 * a generic text, goes to onFailure.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetEvidenzaTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {

	private var p: AsyncTaskParcel? = null

	@Throws(RefreshRequiredException::class)
	override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {

		p = inputs[0]

		try {

			val url = "https://api.example/api/operations/api-rest2-in-evidenza"

			val params = HashMap<String, Any>()
			if (p!!.params.containsKey("lang"))
				params["lang"] = p!!.params["lang"]!!

			// Only one id is meant to be real, with the other sent as "0". If both flags hold, the
			// user block runs last and its values win; if neither holds, no ids are sent.
			if (authInfo.isCliente) {
				params["ID_utente"] = "0"
				params["ID_cliente"] = authInfo.idcliente!!
			}
			if (authInfo.isUtente) {
				params["ID_utente"] = authInfo.idutente!!
				params["ID_cliente"] = "0"
			}
			val response = sendGET(url, params)

			Log.i("Evidenza", response.toString(4))
			Log.i("Evidenza", "Finito")

			return response
		} catch (e: IOException) {
			e.printStackTrace()
		} catch (e: JSONException) {
			e.printStackTrace()
		}

		// After an error an empty object is returned; it has no Result key, so onPostExecute
		// reports the generic failure.
		return JSONObject()
	}

	override fun onPostExecute(jsonObject: JSONObject?) {

		try {
			if (jsonObject!!.has("Result") && jsonObject.getBoolean("Result")) {
				p!!.response.onSuccess(jsonObject)
			} else {
				p!!.response.onFailure(if (jsonObject.has("Message")) jsonObject.getString("Message") else "Errore interno")
			}
		} catch (e: JSONException) {
			e.printStackTrace()
			p!!.response.onFailure("Errore interno")
		} catch (e: Exception) {
			p!!.response.onFailure("Errore interno")
		}

	}
}
