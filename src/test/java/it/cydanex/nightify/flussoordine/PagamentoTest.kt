/*
 * Drives the payment screen from start to end against the stub server. Each test reaches
 * PagamentoActivity through Checkout.payment with one event in the cart. It then pays by card or
 * by PayPal and checks the next screen and what the stub's Db and Billing recorded for client 2's
 * order. Billing flags set before Checkout.payment decide the outcome: tests that leave them alone
 * see a declined card and an unapproved PayPal. The PayPal helper follows the approve page by
 * hand. It fetches the URL the web view loaded, reads the redirect and feeds it to the web view
 * client, then hands the web activity's result back to the payment screen.
 */
package it.cydanex.nightify.flussoordine

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.flussoordine.Checkout.payment
import it.cydanex.nightify.flussoordine.Checkout.result
import it.cydanex.nightify.flussoordine.Checkout.views
import it.cydanex.nightify.flussoordine.ordinecompletato.OrdineCompletatoActivity
import it.cydanex.nightify.flussoordine.webViews.PaypalWebActivity
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.prenotazioni.DettaglioOrdine
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Billing
import stubserver.Db

@RunWith(RobolectricTestRunner::class)
class PagamentoTest {
    @Before
    fun setUp() = TestSupport.fresh()

    /**
     * The order of client 2, the user these tests log in as. single() fails the test if the stub
     * holds no such order or more than one.
     */
    private fun order() = Db.s.ordini.single { it.ID_cliente == 2 }

    private fun payByCard(p: PagamentoActivity) {
        // The card widget's EditText children in depth-first view order get number, expiry and CVC
        // in turn. zip stops at the shorter list, so a field beyond the third is left empty.
        val fields = views(p.findViewById(R.id.cardInputWidget), EditText::class.java)
        for ((f, v) in fields.zip(listOf("4242 4242 4242 4242", "12/34", "123"))) f.setText(v)
        p.findViewById<View>(R.id.btn_conferma_ordine).performClick()
    }

    /** PayPal chosen, confirmed, and its approve page followed in the web view to where it redirects. */
    private fun payWithPaypal(p: PagamentoActivity) {
        p.findViewById<View>(R.id.radio_paypal).performClick()
        // Choosing PayPal makes the screen recompute the total, from the card's 14,86 to 15,49.
        // The mode is stored on the order before anything is confirmed.
        TestSupport.waitUntil { p.findViewById<TextView>(R.id.prezzo_ordine).text.toString() == "Tot. € 15,49" }
        assertEquals(13, order().ID_modalita_pagamento)
        p.findViewById<View>(R.id.btn_conferma_ordine).performClick()
        val web = TestSupport.next(p) as PaypalWebActivity
        val view = web.findViewById<WebView>(R.id.webview)
        // Opens the page the web view last loaded, with the same extra headers it sent. Redirects
        // are not followed, so the Location header the stub answers with can be read directly.
        val page = URL(shadowOf(view).lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        shadowOf(view).lastAdditionalHttpHeaders.forEach { (k, v) -> page.setRequestProperty(k, v) }
        // The redirect target carries the outcome. It goes to the web view client as a main-frame
        // redirect without a gesture, the way a page navigation would reach it.
        val to = Uri.parse(page.getHeaderField("Location"))
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, object : WebResourceRequest {
            override fun getUrl() = to
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        })
        // The web activity finishes with a result that the test has to deliver itself, so the
        // payment screen gets it here.
        result(web, p)
    }

    @Test
    fun cardIsDeclinedByDefaultAndTheFailedScreenLeadsToTheOrder() {
        val p = payment("luca.esposito@example.com")
        // The total for the mode the screen starts on, before any choice.
        assertEquals("Tot. € 14,86", p.findViewById<TextView>(R.id.prezzo_ordine).text.toString())
        payByCard(p)
        // A declined card opens the failed screen, shows the toast and records outcome 1 on the
        // order.
        val failed = TestSupport.next(p) as PagamentoFallito
        assertEquals("Carta rifiutata", ShadowToast.getTextOfLatestToast())
        assertEquals(1, order().ID_ordine_esito)
        failed.findViewById<View>(R.id.button5).performClick()
        TestSupport.waitUntil { failed.isFinishing }
        // nextStartedActivity returns started activities in order, so the order detail, with the
        // order's id as idordine, comes before Home. The two checks must stay in this sequence.
        val detail = shadowOf(failed).nextStartedActivity
        assertEquals(DettaglioOrdine::class.java.name, detail.component!!.className)
        assertEquals(order().ID_ordine, detail.getIntExtra("idordine", 0))
        assertEquals(HomeActivity::class.java.name, shadowOf(failed).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPaidCardCompletesTheOrder() {
        // Set before payment so that the stub answers the card charge as paid.
        Billing.cardPaid = true
        val p = payment("luca.esposito@example.com")
        payByCard(p)
        val done = TestSupport.next(p) as OrdineCompletatoActivity
        assertEquals(2, order().ID_ordine_esito)
        assertEquals("pagato", Db.s.carrelli.single { it.ID_carrello == order().ID_carrello }.Stato)
        done.findViewById<View>(R.id.button5).performClick()
        TestSupport.waitUntil { done.isFinishing }
        val home = shadowOf(done).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Home starts in a new task that clears the old one, so back cannot return to the
        // completed order.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, home.flags)
    }

    @Test
    fun aModeNoLongerTakenShowsWhyAndHidesTheLoader() {
        val p = payment("luca.esposito@example.com")
        Db.s.modiPagamento.single { it.ID_modalita_pagamento == 13 }.Attiva = false // PayPal switched off meanwhile
        p.findViewById<View>(R.id.radio_paypal).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Modalità non disponibile" }
        // The loading dialog shown while the mode is checked has to be dismissed on the error path
        // as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun paypalNotApprovedEndsInTheFailedScreen() {
        val p = payment("luca.esposito@example.com")
        payWithPaypal(p)
        // The cast fails the test if any other screen follows. The unapproved payment leaves
        // outcome 1.
        TestSupport.next(p) as PagamentoFallito
        assertEquals(1, order().ID_ordine_esito)
    }

    @Test
    fun approvedPaypalIsCapturedAndTheOrderPaid() {
        Billing.paypalApproved = true
        val p = payment("luca.esposito@example.com")
        payWithPaypal(p)
        TestSupport.next(p) as OrdineCompletatoActivity
        assertEquals(2, order().ID_ordine_esito)
        // The capture id issued by the stub becomes the order's transaction id. The charged amount
        // is the PayPal total written with a dot, 15.49 against the screen's 15,49.
        assertEquals(Billing.paypal.values.single().capture, order().Transaction_id)
        assertEquals("15.49", Billing.paypal.values.single().amount)
    }
}
