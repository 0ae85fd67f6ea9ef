/*
 * Sends a card payment confirmation to the backend and acts on the JSON status it returns. start
 * either clears the payment method on cp, on the pass that follows 3DS, or builds one from the
 * card widget; it then posts cp as JSON to confirm.php through the activity's OkHttp client. On
 * requires_action the 3DS page opens in the activity's WebView, and its redirect back calls
 * doCreditCard(true). On ok the order-completed screen opens; carderror and stripeerror show the
 * server message and call onFailureStripe. activity.stripe, backendUrl and httpClient must be
 * ready before start runs.
 */
package it.cydanex.nightify.flussoordine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.stripe.android.createPaymentMethod
import com.stripe.android.view.CardInputWidget
import it.cydanex.nightify.R
import it.cydanex.nightify.flussoordine.ordinecompletato.OrdineCompletatoActivity
import it.cydanex.nightify.models.ConfermaPagamentoCYDANEX
import it.cydanex.nightify.networking.serverUrl
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * callback3ds marks the confirmation pass that follows 3DS; weakActivity is checked before the
 * failure UI is shown.
 */
class PagamentoCreditCardLauncher(
    private val callback3ds: Boolean,
    private val activity: PagamentoActivity,
    private val cp: ConfermaPagamentoCYDANEX,
    private val weakActivity: WeakReference<Activity>
) {

    /**
     * Returns the launched Job; createPaymentMethod suspends inside this coroutine, so the request
     * is built only once the card has become a payment method.
     */
    fun start(scope: CoroutineScope) = scope.launch {
        if (callback3ds) {
            // No card data is read on this pass, and clearing pm keeps the value from the first
            // pass out of cp.
            cp.pm = null
        } else {
            // paymentMethodCreateParams is null while the card entry is incomplete or invalid, so
            // the caller must have checked the widget before start.
            cp.pm = activity.stripe.createPaymentMethod(
                activity.findViewById<CardInputWidget>(R.id.cardInputWidget)
                    .paymentMethodCreateParams!!
            )
        }
        val mediaType = "application/json".toMediaType()
        val body = cp.toJSON().toString().toRequestBody(mediaType)
        // confirm.php is appended directly, so backendUrl must end with a slash: "api/" gives
        // "api/confirm.php".
        val request = Request.Builder()
            .url(activity.backendUrl + "confirm.php")
            .post(body)
            .build()

        // OkHttp runs these callbacks on a background thread, which is why every view or toast
        // access below goes through runOnUiThread.
        activity.httpClient.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // The failure toast and onFailureStripe run only while weakActivity still
                    // resolves.
                    if (weakActivity.get() != null) {
                        activity.runOnUiThread {
                            Toast.makeText(
                                activity, "Pagamento fallito",
                                Toast.LENGTH_LONG
                            ).show()
                            activity.onFailureStripe()
                        }
                    }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // A non-2xx reply calls onFailureStripe but shows no toast.
                    if (!response.isSuccessful) {
                        if (weakActivity.get() != null) {
                            activity.runOnUiThread()
                            {
                                activity.onFailureStripe()
                            }
                        }
                    } else {
                        // A response body can be read only once, so it is kept in r for both the
                        // parser and the error toast.
                        val r = response.body?.string()
                        try {
                            // A missing body parses as an empty object, which matches no status,
                            // so only the loader gets hidden.
                            val json = if (r != null) JSONObject(r) else JSONObject()
                            // The WebView is made visible and configured on the UI thread before
                            // the 3DS page loads.
                            if (json.has("status") && (json.getString("status") == "requires_action")) {
                                activity.runOnUiThread {
                                    activity.findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                                    activity.findViewById<WebView>(R.id.webView).settings.javaScriptEnabled =
                                        true
                                    activity.findViewById<WebView>(R.id.webView).settings.domStorageEnabled =
                                        true

                                    val threeDsUrl = json.getString("3ds_url")
                                    activity.findViewById<WebView>(R.id.webView).loadUrl(serverUrl(threeDsUrl))
                                    activity.findViewById<WebView>(R.id.webView).webViewClient =
                                        object : WebViewClient() {
                                            // The 3DS page redirects back to the shop once done: confirm again without a new payment method
                                            override fun shouldOverrideUrlLoading(
                                                view: WebView,
                                                url: String
                                            ): Boolean {
                                                // Returning true stops the WebView from loading the
                                                // return page; the view is hidden and control goes
                                                // back to the activity.
                                                if (url.startsWith(serverUrl("https://pagamenti.example"))) {
                                                    activity.findViewById<WebView>(R.id.webView).visibility =
                                                        View.GONE
                                                    this@PagamentoCreditCardLauncher.activity.doCreditCard(
                                                        true
                                                    )
                                                    return true
                                                }
                                                // Any other URL, such as the steps of the 3DS flow
                                                // itself, loads normally in the WebView.
                                                return false
                                            }
                                        }
                                }
                            }
                            // This block runs for every parsed reply, requires_action included, so
                            // the loader is hidden while the 3DS page is on screen; the ifs are
                            // independent, but status holds one value, so at most one of them
                            // matches.
                            activity.runOnUiThread {
                                if (json.has("status") && (json.getString("status") == "ok")) {
                                    // The payment screen is closed and replaced by the
                                    // order-completed screen.
                                    activity.finish()
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            OrdineCompletatoActivity::class.java
                                        )
                                    )
                                }
                                activity.hideLoader()
                                // notifyfailed shows only a toast and leaves the user on this
                                // screen without calling onFailureStripe.
                                if (json.has("status") && (json.getString("status") == "notifyfailed")) {
                                    Toast.makeText(
                                        activity,
                                        "Notifica pagamento fallito, contatta il supporto",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                // carderror and stripeerror are handled the same way: the server's
                                // message goes in a toast, then onFailureStripe runs.
                                if (json.has("status") && (json.getString("status") == "carderror")) {
                                    val m = json.getString("message")
                                    Toast.makeText(activity, m, Toast.LENGTH_LONG).show()
                                    activity.onFailureStripe()
                                }
                                if (json.has("status") && (json.getString("status") == "stripeerror")) {
                                    val m = json.getString("message")
                                    Toast.makeText(activity, m, Toast.LENGTH_LONG).show()
                                    activity.onFailureStripe()
                                }
                            }
                        } catch (t: JSONException) {
                            // Only JSONObject(r) can throw here, and only for a non-null r,
                            // because a null body yields an empty object; the raw body is shown as
                            // a toast.
                            activity.runOnUiThread { Toast.makeText(activity, r!!, Toast.LENGTH_LONG).show() }
                        }
                    }
                }
            })
    }
}
