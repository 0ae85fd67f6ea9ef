/*
 * Fetches the api-rest2-ordine-esito list with a GET, capped by Limit at 100 entries. When Result
 * is true it passes the whole reply to onSuccess. Otherwise it passes the reply's Message, or a
 * generic text, to onFailure.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetEsitoOrdineTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {

	private var p: AsyncTaskParcel? = null

	@Throws(RefreshRequiredException::class)
	override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
		p = inputs[0]

		try {
			val url = "https://api.example/api/operations/api-rest2-ordine-esito"

			val params = mapOf("Limit" to "100")

			val response = sendGET(url, params)
			Log.i("OrdineEsito", "Finito")

			return response
		} catch (e: IOException) {
			e.printStackTrace()
		} catch (e: JSONException) {
			e.printStackTrace()
		}

		// Null after an I/O or JSON error makes jsonObject!! in onPostExecute throw, and the catch
		// turns that into onFailure.
		return null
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
			e.printStackTrace()
			p!!.response.onFailure("Errore interno")
		}

	}
}
