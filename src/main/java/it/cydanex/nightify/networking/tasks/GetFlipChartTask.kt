package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetFlipChartTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {

	private var p: AsyncTaskParcel? = null

	@Throws(RefreshRequiredException::class)
	override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {

		p = inputs[0]

		try {

			val url = "https://static.example/flipchart/flipchart.php"

			// Only lang and idcategoria are forwarded, and each only when the caller supplied it.
			val params = HashMap<String, Any>()
			if (p!!.params.containsKey("lang"))
				params["lang"] = p!!.params["lang"]!!
			if (p!!.params.containsKey("idcategoria"))
				params["idcategoria"] = p!!.params["idcategoria"]!!

			val response = sendGET(url, params)
			Log.i("Flipchart", "Finito")

			// sendGET turns a reply that is not JSON into an empty object: that is a failure too.
			return if (response.length() > 0) response else null
		} catch (e: IOException) {
			e.printStackTrace()
		} catch (e: JSONException) {
			e.printStackTrace()
		}

		// A null result makes onPostExecute report the failure through onFailure.
		return null
	}

	override fun onPostExecute(jsonObject: JSONObject?) {

		try {
			p!!.response.onSuccess(jsonObject!!)
		} catch (e: Exception) {
			p!!.response.onFailure("Errore connessione internet")
		}

	}
}
