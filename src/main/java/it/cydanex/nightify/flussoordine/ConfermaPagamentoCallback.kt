/*
 * Confirms a payment with the backend by posting JSON to confirm.php. The body is built from the
 * order data, payment intent and payer fields already stored on PagamentoActivity, plus the chosen
 * PaymentMethod. The response is handled on the UI thread. A status of ok closes the payment
 * screen and opens the completed-order screen. A notifyfailed status, an HTTP error, a network
 * error or any other reply shows a toast and calls onFailureStripe. Only the network-error and
 * HTTP-error branches check the weak reference before using the activity.
 */
package it.cydanex.nightify.flussoordine

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.stripe.android.model.PaymentMethod
import it.cydanex.nightify.flussoordine.ordinecompletato.OrdineCompletatoActivity
import it.cydanex.nightify.models.ConfermaPagamentoCYDANEX
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class ConfermaPagamentoCallback(val activity: PagamentoActivity, val result: PaymentMethod, val weakActivity: WeakReference<Activity>) : (JSONObject) -> Job {
    /**
     * The json argument is not read, and concludiOrdineData must already be set on the activity or
     * these !! reads throw.
     */
    override fun invoke(json: JSONObject): Job {
        val ordine = ConfermaPagamentoCYDANEX()
        ordine.ID_carrello = activity.concludiOrdineData!!.getInt("ID_carrello")
        ordine.Shop_token = activity.concludiOrdineData!!.getString("Shop_token")
        ordine.ID_ordine = activity.concludiOrdineData!!.getInt("ID_ordine")
        // The order id is copied back onto the activity as well as into the request model.
        activity.ordineID = ordine.ID_ordine
        ordine.id = activity.paymentIntent
        ordine.payerName = activity.payerName
        ordine.payerDetailID = activity.payerDetailID
        ordine.pm = result

        // runBlocking waits only until the launched block has enqueued the call, and OkHttp runs
        // the request on its own threads. The returned Job is therefore already complete before
        // any response arrives.
        return runBlocking {
            launch {
                val mediaType = "application/json".toMediaType()
                val body = ordine.toJSON().toString().toRequestBody(mediaType)
                val request = Request.Builder()
                    .url(activity.backendUrl + "confirm.php")
                    .post(body)
                    .build()
                activity.httpClient.newCall(request)
                    .enqueue(object : Callback {
                        // OkHttp calls this off the main thread, so the toast and onFailureStripe
                        // are moved onto the UI thread.
                        override fun onFailure(call: Call, e: IOException) = activity.runOnUiThread {
                            // Request failed, eg no internet
                            if (weakActivity.get() != null) {
                                val toast = Toast.makeText(activity, "Pagamento fallito", Toast.LENGTH_LONG)
                                toast.show()
                                activity.onFailureStripe()
                            }
                        }

                        // The body text is read here on the OkHttp callback thread, and only the
                        // resulting string is handed to the UI thread.
                        @Throws(IOException::class)
                        override fun onResponse(call: Call, response: Response) = response.body?.string().let { body -> activity.runOnUiThread {
                            // Request completed, eg 404
                            if (!response.isSuccessful) {
                                if (weakActivity.get() != null) {
                                    val toast = Toast.makeText(activity, "Pagamento fallito", Toast.LENGTH_LONG)
                                    toast.show()
                                    activity.onFailureStripe()
                                }
                            } else {
                                // A missing body, or one that is not JSON, becomes an empty object,
                                // which has no status and falls into the failure branch below.
                                val orderResponse = try { JSONObject(body ?: "") } catch (t: JSONException) { JSONObject() }
                                // Request completed successfully, eg 200

                                if (orderResponse.has("status") && orderResponse.getString("status") == "ok") {
                                    // Finishing before starting the next screen keeps the payment
                                    // screen out of the back stack.
                                    activity.finish()
                                    val intent = Intent(activity, OrdineCompletatoActivity::class.java)
                                    activity.startActivity(intent)
                                } else if (orderResponse.has("status") && orderResponse.getString("status") == "notifyfailed") {
                                    // notifyfailed gets its own message asking the user to contact
                                    // support, then the same onFailureStripe handling as other
                                    // failures.
                                    val toast = Toast.makeText(activity, "Notifica pagamento fallita, contatta il supporto", Toast.LENGTH_LONG)
                                    toast.show()
                                    activity.onFailureStripe()
                                } else {
                                    // Covers a missing status, a body that was not JSON, and any
                                    // status other than ok or notifyfailed.
                                    val toast = Toast.makeText(activity, "Pagamento fallito", Toast.LENGTH_LONG)
                                    toast.show()
                                    activity.onFailureStripe()
                                }
                            }
                        } }
                    })
            }
        }
    }

}
