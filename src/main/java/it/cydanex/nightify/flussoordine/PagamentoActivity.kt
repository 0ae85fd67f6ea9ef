/*
 * Shows the total, lets the user pick card or PayPal, and pays once an order exists. onCreate
 * either builds the order data from the extras or asks the server to conclude the cart with
 * confermaOrdineStep1, and ordineConcluso stores that data and ordineID for both payment paths to
 * read. Each change of the radio group sends the chosen mode again, to the cart while ordineID is
 * null and to the order afterwards. The confirm button runs either the card path (initStripe, then
 * doCreditCard) or the PayPal path (doPayPal, approval, then onActivityResult, which captures and
 * confirms with confermaOrdineStep2).
 */
package it.cydanex.nightify.flussoordine

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.stripe.android.Stripe
import com.stripe.android.view.CardInputWidget
import it.cydanex.nightify.R
import it.cydanex.nightify.flussoordine.ordinecompletato.OrdineCompletatoActivity
import it.cydanex.nightify.models.ConfermaPagamentoCYDANEX
import it.cydanex.nightify.moneyFormat
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.networking.serverUrl
import it.cydanex.nightify.networking.tasks.PAYPAL_API
import it.cydanex.nightify.networking.tasks.PayPalCaptureTask
import it.cydanex.nightify.networking.tasks.PayPalOrderTask
import it.cydanex.nightify.networking.tasks.paypalPost
import java.lang.ref.WeakReference
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.jetbrains.anko.doAsync
import org.json.JSONObject

/**
 * Pays an order by card (Stripe) or PayPal. From the order summary (extras nome, indirizzo, cap,
 * totale, totale_intero, mod_pagamento) the cart is first concluded into an order; from an order's
 * detail (extras ordine, shop, totale, totale_intero) that order is paid. Success opens
 * OrdineCompletatoActivity, failure PagamentoFallito.
 */
class PagamentoActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any sapi call.
     */
    lateinit var sapi: ServerApi
    lateinit var stripe: Stripe
    val publishableKey = "pk_test_nightify"
    val backendUrl = serverUrl("https://pagamenti.example/stripe/")
    /**
     * One OkHttp client, reused for the init request.
     */
    val httpClient = OkHttpClient()

    /** ID_carrello (absent for an order paid from its detail), Shop_token, ID_ordine, Totale_ordine_intero. */
    var concludiOrdineData: JSONObject? = null
    /**
     * Null until ordineConcluso runs; it decides where cambiaModalita sends the mode and which id
     * the failure screen gets.
     */
    var ordineID: Int? = null
    var paymentIntentClientSecret: String? = null
    /**
     * Sent as the id of the card confirmation in doCreditCard.
     */
    var paymentIntent: String? = null
    /**
     * Filled from the PayPal capture's payer and sent with the confirmations; stays null when the
     * capture has no payer object.
     */
    var payerName: String? = null
    var payerDetailID: String? = null

    /**
     * Read with !! as the capture target in onActivityResult, so it must be set before the
     * approval result arrives.
     */
    var paypalUrl: String? = null
    var paypalAmount = 0.0
    var paypalToken: String? = null
    var paypalCurrency = "EUR"

    /**
     * Null whenever no dialog is held; hideLoader resets it.
     */
    private var loader: ProgressDialog? = null

    /** ID_modalita_pagamento of the card and of PayPal. */
    private val CARTA = 12
    private val PAYPAL = 13

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flusso_pagamento)
        sapi = ServerApi(this)
        // A missing totale extra shows a total of 0.0.
        findViewById<TextView>(R.id.prezzo_ordine).text = "Tot. " + moneyFormat(intent.getDoubleExtra("totale", 0.0))

        // Each choice sets the order's payment mode, whose fees change the total
        findViewById<RadioGroup>(R.id.modalita_pagamento).setOnCheckedChangeListener { _, _ ->
            findViewById<CardInputWidget>(R.id.cardInputWidget).visibility = if (paypal()) View.GONE else View.VISIBLE
            // Can run before the order exists; in that case cambiaModalita targets the cart.
            cambiaModalita()
        }
        findViewById<Button>(R.id.btn_conferma_ordine).setOnClickListener {
            showLoader()
            // The route follows the radio button checked at click time.
            if (paypal()) doPayPal() else initStripe()
        }

        // Covers the first load; when cambiaModalita calls showLoader again, no second dialog is
        // stacked.
        showLoader()
        // Paying from an order's detail: the built data has no ID_carrello, so doCreditCard sends
        // null and the PayPal confirmation sends optInt's 0.
        if (intent.hasExtra("ordine")) {
            ordineConcluso(JSONObject().put("ID_ordine", intent.getIntExtra("ordine", 0)).put("Shop_token", intent.getStringExtra("shop"))
                .put("Totale_ordine_intero", intent.getIntExtra("totale_intero", 0)))
        } else {
            // Concludes the cart into an order; the success data must carry ID_ordine and
            // Shop_token, which are later read with getInt and getString.
            sapi.confermaOrdineStep1(object : ApiCallComplete {
                override fun onSuccess(data: JSONObject) = ordineConcluso(data)

                override fun onFailure(message: String) {
                    hideLoader()
                    Toast.makeText(this@PagamentoActivity, message, Toast.LENGTH_LONG).show()
                    finish()
                }
            }, mapOf("Piattaforma" to sapi.getAppInfo(this)))
        }
    }

    private fun ordineConcluso(data: JSONObject) {
        concludiOrdineData = data
        // getInt throws JSONException when ID_ordine is missing or not a number.
        ordineID = data.getInt("ID_ordine")
        // Now that ordineID is set, the checked mode goes to the order instead of the cart.
        cambiaModalita()
    }

    private fun paypal() = findViewById<RadioButton>(R.id.radio_paypal).isChecked

    /** Before the order exists the mode goes to the cart, then to the order. */
    private fun cambiaModalita() {
        showLoader()
        val mod = if (paypal()) PAYPAL else CARTA
        val id = ordineID
        // id is a local copy so the null check smart-casts it; with ordineID 57 and PayPal
        // checked, the call is cambiaModalitaPagamento with 57 and 13.
        if (id == null) sapi.updateCarrello(CarrelloCallback(this), mapOf("ID_modalita_pagamento" to mod.toString(), "Piattaforma" to sapi.getAppInfo(this)))
        else sapi.cambiaModalitaPagamento(PrezzoOrdineCallback(this), id, mod)
    }

    private fun showLoader() {
        // isShowing != true covers both a null loader and a dismissed one; the last true argument
        // lets Back cancel the dialog.
        if (loader?.isShowing != true) loader = ProgressDialog.show(this, null, null, true, true)
    }

    fun hideLoader() {
        loader?.dismiss()
        // Nulling it lets the next showLoader build a fresh dialog.
        loader = null
    }

    /**
     * Also the failure route for every PayPal step.
     */
    fun onFailureStripe() {
        hideLoader()
        val intent = Intent(this, PagamentoFallito::class.java)
        // -1 when no order was ever created.
        intent.putExtra("idordine", ordineID ?: -1)
        startActivity(intent)
        finish()
    }

    private fun completato() {
        hideLoader()
        // Finishing first still lets startActivity launch the next screen, and this activity
        // leaves the back stack.
        finish()
        startActivity(Intent(this, OrdineCompletatoActivity::class.java))
    }

    // ---- card: backendUrl + "init.php" gives the PaymentIntent, then the card is confirmed

    private fun initStripe() {
        // ordineConcluso must have run first; the !! throws otherwise.
        val d = concludiOrdineData!!
        // Only ID_ordine and Shop_token are posted.
        val body = JSONObject().put("ID_ordine", d.getInt("ID_ordine")).put("Shop_token", d.getString("Shop_token"))
        val request = Request.Builder().url(backendUrl + "init.php")
            .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        // enqueue runs the call off the main thread; the lambda calls doCreditCard(false) only
        // when the callback passes true.
        httpClient.newCall(request).enqueue(PagamentoInitStripeCallback(WeakReference(this), this) { if (it) doCreditCard(false) })
    }

    fun doCreditCard(callback3ds: Boolean) {
        val d = concludiOrdineData!!
        val cp = ConfermaPagamentoCYDANEX()
        // The has check keeps ID_carrello null for an order paid from its detail, whose data has
        // no such key.
        cp.ID_carrello = if (d.has("ID_carrello")) d.getInt("ID_carrello") else null
        cp.Shop_token = d.getString("Shop_token")
        cp.ID_ordine = d.getInt("ID_ordine")
        cp.id = paymentIntent
        cp.payerName = payerName
        cp.payerDetailID = payerDetailID
        // lifecycleScope ties the launch to this activity and cancels it when the activity is
        // destroyed.
        PagamentoCreditCardLauncher(callback3ds, this, cp, WeakReference(this)).start(lifecycleScope)
    }

    // ---- PayPal: token, order, approval in PaypalWebActivity (request 200), capture, notification

    private fun doPayPal() {
        // Dividing by 100.0 keeps the fraction: 1250 gives 12.5, and a missing extra gives 0.0.
        val totale = intent.getIntExtra("totale_intero", 0) / 100.0
        doAsync {
            // The client-credentials token request runs on the doAsync background thread.
            val token = paypalPost(PAYPAL_API + "v1/oauth2/token", null,
                "grant_type=client_credentials".toRequestBody("application/x-www-form-urlencoded".toMediaType())).optString("access_token")
            // Switches back to the UI thread to start the order task with the token, amount and
            // ordineID.
            runOnUiThread { PayPalOrderTask(token, totale, ordineID, PagamentoPayPalOrderCallback(this, token, totale)).execute() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 200 is handled here.
        if (requestCode != 200) return
        // Any result code other than 200, including a cancel, goes to the failure screen.
        if (resultCode != 200) return onFailureStripe()
        PagamentoCaptureHandler(PayPalCaptureTask(paypalUrl!!, paypalToken, object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                // Takes the first capture of the first purchase unit; a missing key throws
                // JSONException.
                val capture = data.getJSONArray("purchase_units").getJSONObject(0).getJSONObject("payments")
                    .getJSONArray("captures").getJSONObject(0).getString("id")
                data.optJSONObject("payer")?.let {
                    // Joins given name and surname with a space: given_name "A" and surname "B"
                    // give "A B".
                    payerName = it.getJSONObject("name").run { getString("given_name") + " " + getString("surname") }
                    payerDetailID = it.optString("payer_id")
                }
                val d = concludiOrdineData!!
                sapi.confermaOrdineStep2(object : ApiCallComplete {
                    override fun onSuccess(data: JSONObject) = completato()

                    override fun onFailure(message: String) = onFailureStripe()
                }, d.optInt("ID_carrello"), d.getString("Shop_token"), d.getInt("ID_ordine"), capture, payerName, payerDetailID)
            }

            override fun onFailure(message: String) = onFailureStripe()
        })).invoke(concludiOrdineData!!)
    }
}
