/*
 * Builds a list of categories shaped as {"Data": [{"id", "nome"}, ...]}. It reads them either from
 * a static flipchart JSON file or from the article-category REST endpoint, chosen by the parcel's
 * "state" param, which defaults to "prodotti". onPostExecute hands the built object to onSuccess.
 * After an I/O or JSON error that object is empty, with no Data key.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendGET
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GetCategorieTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {

	private var p: AsyncTaskParcel? = null

	@Throws(RefreshRequiredException::class)
	override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
		p = inputs[0]

		val state = if (p!!.params.containsKey("state")) p!!.params["state"].toString() else "prodotti"

		val obj = JSONObject()
		val arr = JSONArray()

		try {
			// Any other state leaves arr empty, so the result is {"Data": []}.
			if (state == "flipchart"){
				val array = sendGET("https://static.example/flipchart/categorie-flipchart.json", mapOf()).getJSONArray("categorie-flipchart")
				for (i in 0 until array.length()) {
					val o = JSONObject()
					o.put("id", array.getJSONObject(i).getString("id_categoria_flipchart"))
					o.put("nome", array.getJSONObject(i).getString("nome_categoria_flipchart"))

					arr.put(o)
				}
			}
			else if (state == "prodotti"){
				val url = "https://api.example/api/operations/api-rest2-articolo-categoria"

				val params = HashMap<String, String>()
				// Asks for at most 100 active categories. The visibility filters follow the
				// account kind, and both are sent if authInfo reports both kinds.
				params["Limit"] = "100"
				params["Attiva"] = "true"
				if(authInfo.isCliente) params["Visibile_clienti"] = "true"
				if(authInfo.isUtente) params["Visibile_utenti"] = "true"

				val response = sendGET(url, params)

				// A false Result is not reported as a failure: the list just stays empty.
				if (response.getBoolean("Result")) {
					val array = response.getJSONArray("Data")
					for (i in 0 until array.length()) {
						val o = JSONObject()
						o.put("id", array.getJSONObject(i).getString("ID_articolo_categoria"))
						o.put("nome", array.getJSONObject(i).getString("Nome"))

						arr.put(o)
					}
				}
			}

			obj.put("Data", arr)

			Log.i("Categorie", "Finito - " + arr.length())

			return obj
		} catch (e: IOException) {
			e.printStackTrace()
		} catch (e: JSONException) {
			e.printStackTrace()
		}

		// Reached only after an exception, so any entries already put in arr are dropped.
		return JSONObject()
	}

	override fun onPostExecute(res: JSONObject?) {
		p!!.response.onSuccess(res!!)
	}
}
