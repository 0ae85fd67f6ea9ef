/*
 * Loads the user's cart on a background thread. It takes the cart id from the parcel's ID_CARRELLO
 * or, failing that, from the saved authInfo id, creates a cart by POST when that id is not
 * positive, then fetches the cart by GET. onPostExecute passes the reply's Data object to the
 * parcel's callback. On a refused or missing reply it instead clears the stored cart and reports
 * the message. doInBackground must set p before onPostExecute reads it.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendGET
import it.cydanex.nightify.networking.sendPOST
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GetCarrelloTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {

	private var p: AsyncTaskParcel? = null
	// The refused cart-creation reply, handed to onPostExecute in place of a fetch of cart -1.
	private var createFailure: JSONObject? = null

	@Throws(RefreshRequiredException::class)
	override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject? {
		p = inputs[0]

		try {
			// Loads the stored cart id into authInfo first, so the fallback to authInfo.idcarrello
			// below sees the saved value; with no context it keeps whatever authInfo already
			// holds.
			p!!.inst!!.ctx?.let { authInfo.loadCarrello(it) }

			var id = if (p != null) {
				if (!p!!.get("ID_CARRELLO").isBlank())
					p!!.get("ID_CARRELLO").toInt()
				else
					authInfo.idcarrello
			} else
				authInfo.idcarrello

			// An id of 0 or less, such as the -1 set after an earlier failure, means there is no
			// cart yet. When the server refuses creation, createCart returns -1 and its refusal
			// reply is returned, so onPostExecute reports that Message.
			if (id <= 0) {
				id = createCart()
				if (id <= 0) return createFailure
				p!!.inst!!.ctx?.let { authInfo.saveCarrello(it) }
			}

			val url = "https://api.example/api/operations/api-rest2-carrello/${id}"
			// A missing user or client id is sent as "0".
			val response = sendGET(url, mapOf("ID_utente" to (authInfo.idutente ?: "0"), "ID_cliente" to (authInfo.idcliente ?: "0")))
			if (!response.getBoolean("Result")) {
				createCart()
			}

			Log.i("Carrello", "Finito")
			Log.i("Carrello", response.toString())

			return response
		} catch (e: IOException) {
			e.printStackTrace()
		} catch (e: JSONException) {
			e.printStackTrace()
		}

		return null
	}

	@Throws(RefreshRequiredException::class, IOException::class, JSONException::class)
	private fun createCart() : Int{
		val url = "https://api.example/api/operations/api-rest2-carrello"
		val response = sendPOST(url, mapOf(
			"ID_utente_intestatario" to (authInfo.idutente ?: ""),
			"ID_cliente_intestatario" to (authInfo.idcliente ?: ""),
			"ID_utente" to (authInfo.idutente ?: ""),
			"ID_cliente" to (authInfo.idcliente ?: ""),
			"ID_ordine_tipologia" to "1",
			"ID_modalita_pagamento" to "12"))

		Log.i("Carrello", response.toString())

		if (response.getBoolean("Result")) {
			// ID_carrello is read through toString, so either a numeric or a string id parses; the
			// new id is kept in authInfo, which the caller then saves.
			authInfo.idcarrello = (response.get("Data") as JSONObject).get("ID_carrello").toString().toInt()
			return authInfo.idcarrello
		} else {
			createFailure = response
			return -1
		}
	}

	override fun onPostExecute(res: JSONObject?) {
		try {
			// A null res throws here and falls into the generic catch, so an I/O or JSON error in
			// doInBackground also ends as onFailure.
			if (res!!.has("Result") && res.getBoolean("Result")) {
				p!!.response.onSuccess(res.getJSONObject("Data"))
			} else {
				authInfo.dropCarrello(p!!.inst!!.ctx!!)
				authInfo.idcarrello = -1
				p!!.response.onFailure(if (res.has("Message")) res.getString("Message") else "Errore interno")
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
