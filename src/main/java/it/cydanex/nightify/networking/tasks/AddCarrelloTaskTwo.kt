/*
 * Adds a service of a given type to the user's cart in the background. It uses the same
 * create-if-missing and retry-once cart logic as AddCarrelloTask, but its URL also carries
 * ID_servizio_tipologia. doInBackground stores the parcel for onPostExecute, which persists the
 * cart on a true Result and otherwise reports the server Message or a generic text.
 */
package it.cydanex.nightify.networking.tasks

import android.util.Log
import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class AddCarrelloTaskTwo : TurboAsyncTask<AsyncTaskParcel, Int?, JSONObject?>() {
    /**
     * Written in doInBackground; onPostExecute depends on it for the response callback and the
     * server instance's context.
     */
    private var taskParcel: AsyncTaskParcel? = null
    // The refused cart-creation reply, handed to onPostExecute in place of an add to cart -1.
    private var createFailure: JSONObject? = null

    override fun doInBackground(vararg inputs: AsyncTaskParcel): JSONObject {
        taskParcel = inputs[0]
        try {
            val ID_utente = taskParcel!!.params["ID_utente"]!!.toInt()
            // Both ids are required integers; e.g. ID_utente 5 and ID_servizio_tipologia 3 with
            // cart 12 yield a URL ending in /12/5/3.
            val ID_tipos = taskParcel!!.params["ID_servizio_tipologia"]!!.toInt()

            var carrelloID = authInfo.idcarrello
            // No positive cart id in authInfo means a cart must be created before anything is
            // added; a refused creation ends the task with the server's reply.
            if (carrelloID <= 0) {
                carrelloID = createCart()
                if (carrelloID <= 0) return createFailure!!
            }

            var res: JSONObject? = null
            val url = ("https://backend.example/api/operations/api-rest2-carrello-articolo/"
                    + carrelloID + "/" + ID_utente + "/" + ID_tipos)

            // Without a Quantita parameter a single unit is added; an absent idutente or idcliente
            // is posted as "0", whereas createCart sends empty strings.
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

            // Only an explicit Result false causes a fresh cart and one repeated add with its id;
            // a reply lacking Result goes straight to onPostExecute.
            if (res.has("Result") && !res.getBoolean("Result")) {
                carrelloID = createCart()
                if (carrelloID <= 0) return createFailure!!
                val url = "https://backend.example/api/operations/api-rest2-carrello-articolo/$carrelloID/$ID_utente/$ID_tipos"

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
     * On success the new ID_carrello is stored in auth info and returned. On failure the reply is
     * kept for onPostExecute and -1 is returned.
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
        // A missing Result or Data throws JSONException, which doInBackground turns into the
        // empty-object failure.
        if (res.getBoolean("Result")) {
            authInfo.idcarrello = (res.get("Data") as JSONObject).get("ID_carrello").toString().toInt()
            return authInfo.idcarrello
        } else {
            createFailure = res
            return -1
        }
    }

    override fun onPostExecute(res: JSONObject?) {
        try {
            // saveCarrello runs only when the add succeeded and a context is available; the id set
            // by createCart stays in memory either way.
            if (res!!.has("Result") && res.getBoolean("Result") == true) {
                val ctx = taskParcel!!.inst!!.ctx
                if (ctx != null) {
                    authInfo.saveCarrello(ctx)
                }

                taskParcel!!.response.onSuccess(res)
            } else {
                // Message comes from the server reply; the empty object from a caught exception
                // gets the generic text.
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
