/*
 * Drives the orders screens under Robolectric against the stub server's Db. The flow runs from
 * Home's bottom navigation, or the profile tab's reservations entry, to the orders list, then to
 * DettaglioOrdine through a row tap, and from its buttons to tracking, payment or a reorder into
 * the cart. Each test first calls TestSupport.fresh() and signs in through TestSupport.home.
 * Screen content arrives after network replies, so every check waits through TestSupport.waitUntil
 * before asserting. TestSupport.holdNetwork and TestSupport.offline let a test delay or fail those
 * replies to cover leaving a screen early and load errors.
 */
package it.cydanex.nightify.prenotazioni

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.R
import it.cydanex.nightify.Screen
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.flussoordine.CarrelloActivity
import it.cydanex.nightify.flussoordine.PagamentoActivity
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.networking.authInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.Db

/**
 * Under Robolectric, starting an activity only records its intent. The tests read it back through
 * shadowOf(...).nextStartedActivity or TestSupport.next instead of seeing a new screen run.
 */
@RunWith(RobolectricTestRunner::class)
class OrdiniTest {
    @Before
    fun setUp() = TestSupport.fresh()

    private fun home(email: String): HomeActivity {
        return TestSupport.home(email)
    }

    /**
     * RecyclerView binds a row only after its data arrives and layout runs, and
     * findViewHolderForAdapterPosition stays null until then, so the wait must come before the
     * click. The cast throws ClassCastException if the tap started any activity other than
     * DettaglioOrdine.
     */
    private fun tapOrder(host: android.app.Activity, i: Int): DettaglioOrdine {
        TestSupport.waitUntil { host.findViewById<RecyclerView>(R.id.rvOrdini)?.findViewHolderForAdapterPosition(i) != null }
        host.findViewById<RecyclerView>(R.id.rvOrdini).findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        return TestSupport.next(host) as DettaglioOrdine
    }

    @Test
    fun ordersTabListsTheUsersOrdersNewestFirst() {
        val home = home("mario.rossi@example.com")
        // Setting selectedItemId fires the navigation's selection listener just as a tap on the
        // orders item would.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bottom_order
        // Waiting for position 1 makes sure at least two orders are bound before the screen text
        // is read.
        TestSupport.waitUntil { home.findViewById<RecyclerView>(R.id.rvOrdini)?.findViewHolderForAdapterPosition(1) != null }
        val screen = Screen.text(home)
        assertTrue(screen, screen.contains("Pagato") && screen.contains("2026"))
        // If "Annullato" were missing, indexOf would return -1 and the comparison would fail. For
        // example, "Pagato" at 10 and "Annullato" at 40 passes, so this checks both presence and
        // order.
        assertTrue(screen, screen.indexOf("Pagato") < screen.indexOf("Annullato"))
    }

    @Test
    fun ordersTabLeftEarlyOrUnableToLoad() {
        val home = home("mario.rossi@example.com")
        val nav = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Calls made from here on wait until the returned release function is invoked, so the
        // first visit's replies can be delayed on purpose.
        val release = TestSupport.holdNetwork()
        nav.selectedItemId = R.id.bottom_order
        TestSupport.waitUntil { home.findViewById<View>(R.id.rvOrdini) != null }
        nav.selectedItemId = R.id.bottom_home // before the orders arrive
        // The orders list view leaving the hierarchy shows the tab's fragment is gone before its
        // replies are let through.
        TestSupport.waitUntil { home.findViewById<View>(R.id.rvOrdini) == null }
        // The held replies now arrive for a fragment whose view no longer exists; the next visit
        // must still bind its rows normally.
        release()
        nav.selectedItemId = R.id.bottom_order
        // Network calls run one after another: this list comes after the replies to the first visit.
        TestSupport.waitUntil { home.findViewById<RecyclerView>(R.id.rvOrdini)?.findViewHolderForAdapterPosition(1) != null }

        // From here every call fails, so reopening the tab exercises the load-error path.
        TestSupport.offline()
        nav.selectedItemId = R.id.bottom_home
        TestSupport.waitUntil { home.findViewById<View>(R.id.rvOrdini) == null }
        nav.selectedItemId = R.id.bottom_order
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Errore interno" }
        // After the failure the loading spinner must be hidden, not left spinning over an empty
        // list.
        assertEquals(View.GONE, home.findViewById<View>(R.id.pbLoading).visibility)
    }

    @Test
    fun detailShowsLinesAndTrackingAndReordersIntoTheCart() {
        val home = home("mario.rossi@example.com")
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bottom_profilo
        TestSupport.waitUntil { home.findViewById<View>(R.id.containerMyReservation) != null }
        // This entry opens the orders list as its own activity, which is why the tap goes to
        // TestSupport.next(home) rather than to the Home screen.
        home.findViewById<View>(R.id.containerMyReservation).performClick()
        val detail = tapOrder(TestSupport.next(home), 0)
        val reorder = detail.findViewById<View>(R.id.button_reorder)
        // The reorder button becomes visible only once the detail has loaded, so it serves as the
        // load signal for the checks below.
        TestSupport.waitUntil { reorder.visibility == View.VISIBLE }
        assertTrue(Screen.text(detail), Screen.text(detail).contains("#1"))
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rvArticoliOrdine).adapter!!.itemCount)

        detail.findViewById<View>(R.id.buttonTracking).performClick()
        TestSupport.waitUntil { true }
        // The tracking button starts an ACTION_VIEW intent carrying the order's tracking address.
        val tracking = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tracking.action)
        assertEquals("https://tracking.example/ABC123", tracking.dataString)

        reorder.performClick()
        val cart = TestSupport.next(detail)
        assertTrue(cart is CarrelloActivity)
        // The reorder writes a new cart in the stub Db. That cart's id must become the session's
        // idcarrello, and its lines must hold only article 1.
        val made = Db.s.carrelli.last()
        assertEquals(made.ID_carrello, authInfo.idcarrello)
        assertEquals(listOf(1), made.Righe.map { it.ID_articolo })
    }

    @Test
    fun anOrderWithoutOutcomeOpensAndAnUnpaidOneCanBePaid() {
        // Order 2 is pointed at outcome 1 and outcome 1 is deleted, so the order refers to an
        // outcome that no longer exists. The detail must still open and show "Sconosciuto".
        Db.s.ordini.first { it.ID_ordine == 2 }.ID_ordine_esito = 1
        Db.s.esiti.removeIf { it.ID_ordine_esito == 1 }
        val home = home("maria.bianchi@example.com")
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bottom_order
        val detail = tapOrder(home, 0)
        val pay = detail.findViewById<View>(R.id.button_pay)
        TestSupport.waitUntil { pay.visibility == View.VISIBLE }
        assertTrue(Screen.text(detail), Screen.text(detail).contains("Sconosciuto"))
        pay.performClick()
        TestSupport.waitUntil { true }
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(PagamentoActivity::class.java.name, started.component!!.className)
        // The default 0 makes a missing "ordine" extra fail the check; row 0 of this user's list
        // must be order 2.
        assertEquals(2, started.getIntExtra("ordine", 0))
    }
}
