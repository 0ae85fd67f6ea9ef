/*
 * Exercises Home's event list and the single-event page under Robolectric, in a large window. It
 * covers category rows, pull-to-refresh of changed server data, the category strip and each row's
 * see-all link opening a filtered search, and the event page's venue, share and back actions. It
 * also covers a cart reply arriving after the page is left, and a web link resolved through the
 * manifest. rows and results read only the children the RecyclerViews have laid out, not their
 * adapters, so the tests poll with waitUntil until layout matches the expected data.
 */
package it.cydanex.nightify.prodotti

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.Ui
import it.cydanex.nightify.flussoordine.CarrelloActivity
import it.cydanex.nightify.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.Db

/**
 * The 1000x1500dp window lets every row and every item be laid out at once. RecyclerView creates
 * children only for visible positions, and rows() counts children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h1500dp")
class ElencoProdottiTest {
    @Before
    fun setUp() = TestSupport.fresh()

    private fun home(): HomeActivity {
        return TestSupport.home("mario.rossi@example.com")
    }

    /** Each row of the home list: its category and the events it shows. */
    private fun rows(home: HomeActivity): Map<String, List<String>> {
        // When another destination is showing, the list view is absent and the empty map keeps
        // waitUntil polling instead of throwing.
        val rv = home.findViewById<RecyclerView>(R.id.rvProdotti) ?: return mapOf()
        // associate keeps the last row for a repeated category title; the inner list keeps the
        // events in their on-screen order.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.associate { row ->
            val inner = row.findViewById<RecyclerView>(R.id.allGamesRecycler)
            row.findViewById<TextView>(R.id.gameTitle).text.toString() to
                (0 until inner.childCount).map { inner.getChildAt(it).findViewById<TextView>(R.id.txtNomeProdotto).text.toString() }
        }
    }

    private fun results(home: HomeActivity): List<String> {
        // The search list may exist while hidden behind another view; it then counts as empty so
        // stale rows never match.
        val rv = home.findViewById<RecyclerView>(R.id.recyclerViewSearch) ?: return listOf()
        if (!rv.isShown) return listOf()
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.txtNomeProdotto).text.toString() }
    }

    @Test
    fun homeGroupsEventsUnderTheirCategories() {
        val home = home()
        val expected = mapOf(
            "Eventi" to listOf("Notte Bianca", "Serata Estate", "Festa di Capodanno"),
            "Concerti" to listOf("Rock in Piazza", "Concerto Jazz"),
            "Teatro" to listOf("Commedia sotto le stelle"),
            "Serate private" to listOf("Cena con delitto"))
        // Map equality ignores the order of the categories but compares each category's events in
        // order.
        TestSupport.waitUntil { rows(home) == expected }
    }

    @Test
    fun pullToRefreshShowsTheServersChanges() {
        val home = home()
        TestSupport.waitUntil { rows(home)["Concerti"] == listOf("Rock in Piazza", "Concerto Jazz") }
        // The server's data is changed under the running screen: one event is renamed and another
        // is deactivated. After the refresh "Concerti" must hold only the renamed event, so
        // inactive events are dropped.
        Db.s.articoli.first { it.Nome == "Rock in Piazza" }.Nome = "Rock al Castello"
        Db.s.articoli.first { it.Nome == "Concerto Jazz" }.Attivo = false
        // The pull ends in an animation that calls the layout's refresh listener; Robolectric draws no
        // frames, so the test calls that listener as the animation's end does.
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.rvProdottiRefresh)
        // This reads SwipeRefreshLayout's private field named mListener. If a library build names
        // it otherwise, getDeclaredField throws NoSuchFieldException.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestSupport.waitUntil { rows(home)["Concerti"] == listOf("Rock al Castello") }
    }

    @Test
    fun categoryOrSeeAllOpensSearchFilteredByIt() {
        val home = home()
        // All four category rows must be present before the strip and the rows are tapped.
        TestSupport.waitUntil { rows(home).size == 4 }
        val strip = home.findViewById<View>(R.id.categorieView)
        Ui.tap(strip, "Concerti")
        Ui.later() // the strip reports a tap after half a second
        TestSupport.waitUntil { results(home) == listOf("Rock in Piazza", "Concerto Jazz") }
        // The category chip on the search screen takes the tapped category's name as its label.
        assertEquals("Concerti", home.findViewById<TextView>(R.id.categoryButton).text.toString())

        // Back returns from the search to the home list, which is laid out again before the next
        // tap.
        home.onBackPressedDispatcher.onBackPressed()
        TestSupport.waitUntil { rows(home).size == 4 }
        // Child 2 is the third laid-out row. The assertion below confirms it is "Teatro".
        val teatro = home.findViewById<RecyclerView>(R.id.rvProdotti).getChildAt(2)
        Ui.tap(teatro, home.getString(R.string.vedi_tutti))
        TestSupport.waitUntil { results(home) == listOf("Commedia sotto le stelle") }
        assertEquals("Teatro", home.findViewById<TextView>(R.id.categoryButton).text.toString())
    }

    @Test
    fun eventPageShowsTheVenueAndShares() {
        val home = home()
        TestSupport.waitUntil { rows(home).size == 4 }
        Ui.tap(home.findViewById(R.id.rvProdotti), "Notte Bianca")
        TestSupport.waitUntil { home.findViewById<TextView>(R.id.txtNomeEvento)?.text?.toString() == "Notte Bianca" }
        assertEquals("Lido Azzurro", home.findViewById<TextView>(R.id.txtNomeLuogo).text.toString())
        assertEquals("Via Caracciolo 12", home.findViewById<TextView>(R.id.txtindirizzoLuogo).text.toString())
        assertEquals("80100 Napoli (NA) Italia", home.findViewById<TextView>(R.id.txtCittaLuogo).text.toString())

        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
        // The share item becomes visible only once the event has loaded, so the menu action is
        // fired only after that.
        TestSupport.waitUntil { toolbar.menu.findItem(R.id.icon_actionbar_share)?.isVisible == true }
        toolbar.menu.performIdentifierAction(R.id.icon_actionbar_share, 0)
        // Sharing starts a chooser, and the actual share intent rides inside it as EXTRA_INTENT.
        val chooser = shadowOf(home).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://app.example/evento/notte-bianca-3", share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Notte Bianca", share.getStringExtra(Intent.EXTRA_SUBJECT))

        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The clicked ImageButton is the toolbar's navigation button; the nav controller must
        // return to the elencoProdotti destination.
        TestSupport.waitUntil { home.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.elencoProdotti }
    }

    @Test
    fun cartAnswerArrivingAfterTheEventPageIsLeftIsDropped() {
        val home = home()
        TestSupport.waitUntil { rows(home).size == 4 }
        Ui.tap(home.findViewById(R.id.rvProdotti), "Notte Bianca")
        TestSupport.waitUntil { home.findViewById<TextView>(R.id.txtNomeEvento)?.text?.toString() == "Notte Bianca" }
        // With the network held, the purchase's cart request cannot answer until the tab has
        // already changed.
        val release = TestSupport.holdNetwork()
        home.findViewById<View>(R.id.btAcquista).performClick()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bottom_cerca // before the cart answers
        TestSupport.waitUntil { home.findViewById<View>(R.id.searchEditText1) != null }
        release()
        // Once released, the late cart answer must not navigate away, so the search destination
        // stays current.
        assertEquals(R.id.searchFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun eventLinkOpensItsPage() {
        // Only the signed-in session is needed; the Home activity itself is not used afterwards.
        home() // a signed-in session
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/evento/concerto-jazz-2"))
        // Resolving the link through the package manager checks that the manifest's intent filter
        // maps it to ProdottiSingoloVisualizzaActivity.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(ProdottiSingoloVisualizzaActivity::class.java.name, target)
        // Robolectric does not launch the resolved activity, so the page is built directly with
        // the same intent.
        val page = Robolectric.buildActivity(ProdottiSingoloVisualizzaActivity::class.java, link).setup().get()
        TestSupport.waitUntil { page.findViewById<TextView>(R.id.txtNomeEvento)?.text?.toString() == "Concerto Jazz" }
        assertEquals("Corso Milano 5", page.findViewById<TextView>(R.id.txtindirizzoLuogo).text.toString())

        page.findViewById<View>(R.id.btAcquista).performClick()
        TestSupport.waitUntil { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(CarrelloActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        val toolbar = page.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // Opened from a link, the page's up button finishes the activity instead of navigating
        // inside Home.
        assertTrue(page.isFinishing)
    }
}
