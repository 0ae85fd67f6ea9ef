/*
 * Tests the order summary screen against the stub server: shipping mode, typed voucher codes, a
 * new shipping address and the voucher list. Each test checks both what the summary shows and what
 * the stub's Db holds for the cart. Most tests start from lucaSummary, where two events are bought
 * one after the other so that the cart has two lines before RiepilogoOrdineActivity opens. Screens
 * that the summary opens for a result hand it back through Checkout.result, because the test has
 * to deliver results itself. Totals are read as the screen formats them, with euro sign and
 * decimal comma.
 */
package it.cydanex.nightify.flussoordine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import it.cydanex.nightify.R
import it.cydanex.nightify.Screen
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.flussoordine.Checkout.buy
import it.cydanex.nightify.flussoordine.Checkout.home
import it.cydanex.nightify.flussoordine.Checkout.result
import it.cydanex.nightify.flussoordine.Checkout.summary
import it.cydanex.nightify.flussoordine.Checkout.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Db

@RunWith(RobolectricTestRunner::class)
class RiepilogoOrdineTest {
    @Before
    fun setUp() = TestSupport.fresh()

    /** Luca (a cliente, no address yet) with two events in the cart, on the summary. */
    private fun lucaSummary(): RiepilogoOrdineActivity {
        // Buys the first event, backs out to Home and buys the second. The cart must then show 2
        // lines, which proves the first line was kept.
        val home = home("luca.esposito@example.com")
        buy(home, 0, 1)
        home.onBackPressedDispatcher.onBackPressed()
        buy(home, 1, 2)
        return summary(home)
    }

    private fun text(s: RiepilogoOrdineActivity, id: Int) = s.findViewById<TextView>(id).text.toString()

    /** Picks the courier in the shipping-mode dialog. */
    private fun courier(s: RiepilogoOrdineActivity) {
        s.findViewById<View>(R.id.btModModalitaSped).performClick()
        TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        // The second entry of the shipping-mode list is picked. The wait below confirms it by the
        // label it sets.
        d.listView.performItemClick(d.listView.getChildAt(1), 1, 1)
        TestSupport.waitUntil { text(s, R.id.txtModSpe) == "Corriere espresso" }
    }

    private fun voucherCode(s: RiepilogoOrdineActivity, code: String) {
        s.findViewById<EditText>(R.id.labelVoucher).requestFocus()
        s.findViewById<EditText>(R.id.labelVoucher).setText(code)
        s.findViewById<View>(R.id.confirm_voucher).performClick()
    }

    @Test
    fun shippingModeAndVoucherCodeChangeTheTotals() {
        val s = lucaSummary()
        assertEquals("Ritiro in sede", text(s, R.id.txtModSpe))
        // With pickup the total is 33,43. Choosing the courier adds a 7,90 shipping line and
        // brings the total to 41,45.
        assertEquals("€ 33,43", text(s, R.id.txtTotale))
        courier(s)
        assertEquals("€ 7,90", text(s, R.id.txtSpesespedizione))
        assertEquals("€ 41,45", text(s, R.id.txtTotale))
        voucherCode(s, "BENVENUTO10")
        // The discount line appears asynchronously once the stub accepts the code. Here it is
        // 3,29, and the total drops to 38,11.
        TestSupport.waitUntil { text(s, R.id.txtSconto) == "€ 3,29" }
        assertEquals("€ 38,11", text(s, R.id.txtTotale))
        // An unknown code is answered with a toast. The field then goes back to the code already
        // applied, and both the total and the cart's stored voucher (ID 1) stay as they were.
        voucherCode(s, "NONESISTE")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Voucher non valido" }
        TestSupport.waitUntil { text(s, R.id.labelVoucher) == "BENVENUTO10" }
        assertEquals("€ 38,11", text(s, R.id.txtTotale))
        assertEquals(1, Db.s.carrelli.single { it.ID_cliente == 2 }.ID_voucher)
    }

    @Test
    fun aNewAddressWithThePickedCityBecomesTheCartsAddress() {
        val s = lucaSummary()
        courier(s)
        s.findViewById<View>(R.id.btModificaDatiSped).performClick()
        val form = TestSupport.next(s) as ModificaIndirizzoSpedizione
        for ((id, v) in listOf(R.id.txtNome to "Luca", R.id.txtCognome to "Esposito", R.id.txtSpedCAP to "10121",
                R.id.txtSpedIndirizzo to "Via Roma", R.id.txtSpedNumeroCivico to "5")) form.findViewById<EditText>(id).setText(v)
        val comune = form.findViewById<AutoCompleteTextView>(R.id.txtSpedComune)
        comune.requestFocus()
        // Typing part of a city name makes the field fetch suggestions, and exactly one match is
        // expected. Picking it from the popup fills the field with the full name.
        comune.setText("Tori")
        TestSupport.waitUntil { comune.adapter.count == 1 }
        comune.showDropDown() // shown by the view itself once its window has focus
        // The suggestion list lives in a popup window, not in the form, so it is found through the
        // application's latest popup.
        val suggestions = views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, ListView::class.java).single()
        TestSupport.waitUntil { suggestions.childCount == 1 }
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0)
        assertEquals("Torino", comune.text.toString())
        form.findViewById<View>(R.id.buttonSave).performClick()
        // A RESULT_OK from the form makes the summary reload its address list, which must then
        // hold one row showing the new address.
        result(form, s)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        TestSupport.waitUntil { s.findViewById<RecyclerView>(R.id.recyclerDatiSpedizione).childCount == 1 }
        assertTrue(Screen.text(s).contains("Via Roma 5, 10121, Torino"))
        val a = Db.s.indirizzi.single { it.ID_cliente == 2 }
        // The stub stores the picked city together with its province, makes the new address the
        // default and points the cart at it.
        assertEquals(listOf("Torino", "TO", "true"), listOf(a.Comune, a.Provincia, a.Predefinito.toString()))
        assertEquals(a.ID, Db.s.carrelli.single { it.ID_cliente == 2 }.ID_indirizzo)
    }

    @Test
    fun paymentGoesToTheAddressTheCartHolds() {
        Db.s.carrelli.single { it.ID_carrello == 1 }.ID_indirizzo = 2 // Mario's second address, picked on an earlier visit
        val home = home("mario.rossi@example.com")
        buy(home, 0, 2)
        val s = summary(home)
        // Proceed is enabled only after the summary has loaded. The payment intent carries the
        // cart's address as one formatted string.
        TestSupport.waitUntil { s.findViewById<View>(R.id.btProcediPagamento).isEnabled }
        s.findViewById<View>(R.id.btProcediPagamento).performClick()
        var pay: Intent? = null
        // The payment screen starts after an asynchronous step, so the started intent is polled.
        // The lambda assigns pay and tests it in the same pass.
        TestSupport.waitUntil { pay = shadowOf(s).nextStartedActivity; pay != null }
        assertEquals("Via del Corso 200, 00186, Roma", pay!!.getStringExtra("indirizzo"))
    }

    @Test
    fun aVoucherPickedFromTheListIsApplied() {
        val s = lucaSummary()
        s.findViewById<View>(R.id.buttonvoucher).performClick()
        val list = TestSupport.next(s)
        // The voucher list loads asynchronously; its single row is the one voucher this user can
        // pick.
        TestSupport.waitUntil { views(list.window.decorView, RecyclerView::class.java).any { it.childCount == 1 } }
        assertTrue(Screen.text(list).contains("BENVENUTO10"))
        views(list.window.decorView, RecyclerView::class.java).single { it.childCount == 1 }.getChildAt(0).performClick()
        result(list, s)
        TestSupport.waitUntil { text(s, R.id.labelVoucher) == "BENVENUTO10" }
        // A voucher picked from the list gives the same 3,29 discount as the typed code, and with
        // pickup the total becomes 30,09.
        assertEquals("€ 3,29", text(s, R.id.txtSconto))
        assertEquals("€ 30,09", text(s, R.id.txtTotale))
    }
}
