/*
 * Checks Home's cart through the Checkout helpers. Buying an event adds a line to the customer's
 * open cart in Db; the + and − buttons send steps that change quantities; the rows and total
 * follow the server's replies. Some tests change Db while the app waits: a sold-out article, a
 * paid cart, a removed customer, a screen left before its reply and a network failure. Customer 2
 * in Db is the account the tests' e-mail logs in as.
 */
package it.cydanex.nightify.flussoordine

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.flussoordine.Checkout.buy
import it.cydanex.nightify.flussoordine.Checkout.home
import it.cydanex.nightify.flussoordine.Checkout.rows
import it.cydanex.nightify.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.Db

@RunWith(RobolectricTestRunner::class)
class CarrelloTest {
    @Before
    fun setUp() = TestSupport.fresh()

    /**
     * single throws unless exactly one cart has the id.
     */
    private fun cart(id: Int) = Db.s.carrelli.single { it.ID_carrello == id }

    /** Taps a button (+ or −) on the cart's first line. */
    private fun tap(home: HomeActivity, id: Int) = home.findViewById<RecyclerView>(R.id.list).getChildAt(0).findViewById<View>(id).performClick()

    @Test
    fun twoEventsFromTheirPagesGoIntoTheCart() {
        val home = home("luca.esposito@example.com")
        buy(home, 0, 1)
        // Going back leaves the cart, so the second event can be bought from its own page.
        home.onBackPressedDispatcher.onBackPressed()
        buy(home, 1, 2)
        assertEquals(listOf("Notte Bianca" to "1", "Serata Estate" to "1"), rows(home))
        // Worked: one Notte Bianca costs € 14,64 according to the next test, so the € 32,94 total
        // leaves € 18,30 for Serata Estate.
        assertEquals("€ 32,94", home.findViewById<TextView>(R.id.txtTotale).text.toString())
        val c = Db.s.carrelli.single { it.ID_cliente == 2 }
        // Lines keep the order they were bought in: article 3 first, then article 1, one of each.
        assertEquals(listOf(3 to 1, 1 to 1), c.Righe.map { it.ID_articolo to it.Quantita })
    }

    @Test
    fun plusAndMinusChangeTheQuantityAndAnEmptyCartKeepsHome() {
        val home = home("luca.esposito@example.com")
        buy(home, 0, 1)
        tap(home, R.id.btAdd)
        // Worked: two units at € 14,64 give € 29,28.
        TestSupport.waitUntil { rows(home) == listOf("Notte Bianca" to "2") }
        assertEquals("€ 29,28", home.findViewById<TextView>(R.id.txtTotale).text.toString())
        tap(home, R.id.btRem)
        TestSupport.waitUntil { rows(home) == listOf("Notte Bianca" to "1") }
        assertEquals("€ 14,64", home.findViewById<TextView>(R.id.txtTotale).text.toString())
        tap(home, R.id.btRem)
        // Removing the last unit empties the cart: the empty label shows and Home stays open.
        TestSupport.waitUntil { home.findViewById<View>(R.id.lblNoOrdini).visibility == View.VISIBLE }
        assertFalse(home.isFinishing)
        assertEquals(listOf<Pair<String, String>>(), rows(home))
    }

    @Test
    fun aStepRemovedAfterTheEventSoldOutSaysWhyAndShowsTheCartAsItIs() {
        val home = home("luca.esposito@example.com")
        buy(home, 0, 1)
        tap(home, R.id.btAdd)
        TestSupport.waitUntil { rows(home) == listOf("Notte Bianca" to "2") }
        // Setting the stock to zero after the line exists makes the server refuse the next step.
        Db.s.articoli.single { it.Nome == "Notte Bianca" }.Giacenza = 0 // sold out meanwhile
        tap(home, R.id.btRem)
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Articolo non disponibile" }
        // After the refusal's toast the list is redrawn, here with no rows.
        TestSupport.waitUntil { rows(home).isEmpty() }
    }

    @Test
    fun leavingTheCartBeforeItsReplyArrivesDoesNotCrash() {
        val home = home("luca.esposito@example.com")
        buy(home, 0, 1)
        tap(home, R.id.btAdd)
        // Idling the main looper runs the click's work, so the request has left before back is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle() // the step is sent
        home.onBackPressedDispatcher.onBackPressed()
        // Db reaching quantity 2 shows the server handled the step.
        TestSupport.waitUntil { Db.s.carrelli.single { it.ID_cliente == 2 }.Righe.single().Quantita == 2 }
        val t = System.currentTimeMillis()
        TestSupport.waitUntil { System.currentTimeMillis() - t > 1000 } // the reply reaches the app after the cart is gone
    }

    @Test
    fun aCartThatTakesNoMoreLinesIsReplacedByANewOne() {
        val home = home("luca.esposito@example.com")
        buy(home, 0, 1)
        val first = Db.s.carrelli.single { it.ID_cliente == 2 }
        // Marking the first cart paid makes the next buy open a second, open cart.
        first.Stato = "pagato" // paid meanwhile on another device
        home.onBackPressedDispatcher.onBackPressed()
        buy(home, 1, 1)
        assertEquals(listOf("Serata Estate" to "1"), rows(home))
        val second = Db.s.carrelli.single { it.ID_cliente == 2 && it.Stato == "aperto" }
        assertNotEquals(first.ID_carrello, second.ID_carrello)
        // The paid cart keeps its one line, untouched by the second buy.
        assertEquals(1, cart(first.ID_carrello).Righe.size)
    }

    @Test
    fun aRefusedCartIsReportedOnceAndBuyCanBeTappedAgain() {
        val home = home("luca.esposito@example.com")
        // Opens the first event's page without buying, so the buy button can be tapped after the
        // customer is removed.
        Checkout.event(home, 0)
        Db.s.clienti.remove(Db.byEmail("luca.esposito@example.com")) // the account is gone: the server refuses a cart
        home.findViewById<View>(R.id.btAcquista).performClick()
        // The button comes back enabled once the refusal is handled, so waiting on it marks the
        // end of the reply.
        TestSupport.waitUntil { home.findViewById<View>(R.id.btAcquista).isEnabled }
        assertEquals("Non autorizzato", ShadowToast.getTextOfLatestToast())
        // Exactly one toast, so the refusal is not reported twice.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun aFailedAddWithoutNetworkHidesTheSpinner() {
        val home = home("luca.esposito@example.com")
        buy(home, 0, 1)
        // Going offline after the first line makes only the + step fail.
        TestSupport.offline()
        tap(home, R.id.btAdd)
        TestSupport.waitUntil { home.findViewById<View>(R.id.pbLoading).visibility == View.GONE }
        // The row keeps its quantity after the failed step.
        assertEquals(listOf("Notte Bianca" to "1"), rows(home))
    }
}
