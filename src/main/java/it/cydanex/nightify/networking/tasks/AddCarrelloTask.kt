/*
 * Adds an article to the user's cart in the background. If authInfo holds no positive idcarrello,
 * it first creates a cart. doInBackground reads ID_utente and an optional Quantita and posts the
 * add. If the server answers Result false, it creates a fresh cart and retries once. onPostExecute
 * relies on the parcel stored by doInBackground: it persists the cart on success and otherwise
 * passes the server's Message, or a generic text, to the callback.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class AddCarrelloTask : TurboAsyncTask<AsyncTaskParcel, Int?, JSONObject?>() {
    /**
     * Set by doInBackground and read by onPostExecute for the callback and context.
     */
    private var taskParcel: AsyncTaskParcel? = null
    // The refused cart-creation reply, handed to onPostExecute in place of an add to cart -1.
    private var createFailure: JSONObject? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject {
        taskParcel = inputs[0]
        try {
            // Required and must parse as an Int; it forms the last segment of the add URL.
            val ID_utente = taskParcel!!.params["ID_utente"]!!.toInt()

            // A stored id of 0 or less means no cart yet; e.g. with idcarrello 0, createCart runs,
            // and if it returns 12 and ID_utente is 5, the URL ends in /12/5.
            var carrelloID = authInfo.idcarrello
            if (carrelloID <= 0) {
                carrelloID = createCart()
                if (carrelloID <= 0) return createFailure!!
            }

            var res: JSONObject? = null
            val url = "https://backend.example/api/operations/api-rest2-carrello-articolo/$carrelloID/$ID_utente"

            // Quantita is optional: when it is absent, the second call posts a quantity of "1".
            // Missing user or cliente ids are sent as "0".
            res = taskParcel?.params?.get("Quantita")?.let {
                sendPOST(
                    url,
                    mapOf(
                        "Quantita" to it,
                        "ID_utente" to (authInfo.idutente ?: "0"),
                        "ID_cliente" to (authInfo.idcliente ?: "0")
                    )
                )
            } ?: sendPOST(
                url,
                mapOf(
                    "Quantita" to "1",
                    "ID_utente" to (authInfo.idutente ?: "0"),
                    "ID_cliente" to (authInfo.idcliente ?: "0")
                )
            )

            // A reply without Result is returned unchanged; only an explicit false triggers one
            // new cart and a single retry, whose reply is returned whatever it says.
            if (res.has("Result") && !res.getBoolean("Result")) {
                carrelloID = createCart()
                if (carrelloID <= 0) return createFailure!!
                val url = "https://backend.example/api/operations/api-rest2-carrello-articolo/$carrelloID/$ID_utente"

                res = taskParcel?.params?.get("Quantita")?.let {
                    sendPOST(
                        url,
                        mapOf(
                            "Quantita" to it,
                            "ID_utente" to (authInfo.idutente ?: "0"),
                            "ID_cliente" to (authInfo.idcliente ?: "0")
                        )
                    )
                } ?: sendPOST(
                    url,
                    mapOf(
                        "Quantita" to "1",
                        "ID_utente" to (authInfo.idutente ?: "0"),
                        "ID_cliente" to (authInfo.idcliente ?: "0")
                    )
                )
            }

            return res
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // An empty object has no Result, so onPostExecute reports it as a failure.
        return JSONObject()
    }

    /**
     * Creates a cart with the current user and cliente as both owner and creator. On success it
     * stores the new id so later tasks reuse it. On failure it keeps the reply for onPostExecute
     * to report and returns -1.
     */
    private fun createCart(): Int {
        val res = sendPOST(
            "https://backend.example/api/operations/api-rest2-carrello", mapOf(
                "ID_utente_intestatario" to (authInfo.idutente ?: ""),
                "ID_cliente_intestatario" to (authInfo.idcliente ?: ""),
                "ID_utente" to (authInfo.idutente ?: ""),
                "ID_cliente" to (authInfo.idcliente ?: ""),
                "ID_ordine_tipologia" to "1",
                "ID_modalita_pagamento" to "12"
            )
        )
        Log.i("Carrello", res.toString())
        // getBoolean throws JSONException when Result is absent; doInBackground catches it and
        // returns the empty object.
        if (res.getBoolean("Result")) {
            // Calling toString before toInt accepts ID_carrello as either a JSON number or a
            // string.
            authInfo.idcarrello = (res.get("Data") as JSONObject).get("ID_carrello").toString().toInt()
            return authInfo.idcarrello
        } else {
            createFailure = res
            return -1
        }
    }

    override fun onPostExecute(res: JSONObject?) {
        try {
            // Success needs Result present and true; only then is the cart persisted through
            // saveCarrello, and only if the server instance has a context.
            if (res!!.has("Result") && res.getBoolean("Result") == true) {
                val ctx = taskParcel!!.inst!!.ctx
                if (ctx != null) {
                    authInfo.saveCarrello(ctx)
                }

                taskParcel!!.response.onSuccess(res)
            } else {
                // Falls back to a generic message when the reply carries no Message, as with the
                // empty object from a caught exception.
                taskParcel!!.response.onFailure(if (res.has("Message")) res.getString("Message") else "Errore interno")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            taskParcel!!.response.onFailure("Errore interno")
        } catch (e: Exception) {
            e.printStackTrace()
            taskParcel!!.response.onFailure("Errore interno")
        }
    }
}
