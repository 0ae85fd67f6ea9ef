/*
 * Tests the search tab and the system search entry point. Text queries must match every word,
 * results page on scroll, and the category, day and city sheets narrow the results, while tapping
 * a filter's chip again clears it. search() signs in, opens the tab and waits for the unfiltered
 * list. results reads the laid-out rows, and sheet finds a shown DialogFragment of a given type
 * anywhere in the fragment tree. ShadowPlaces replaces the two Places calls the city sheet makes,
 * so that sheet opens without a Google client. The city list itself comes from the stub server.
 */
package it.cydanex.nightify.ricerca

import android.app.Activity
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.widget.CalendarView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.Ui
import it.cydanex.nightify.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import org.xmlpull.v1.XmlPullParser
import stubserver.Articolo
import stubserver.Db
import java.lang.reflect.Proxy
import java.util.Calendar

/**
 * The large window lets all unfiltered results and a full first page be laid out as RecyclerView
 * children, which results() counts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h1500dp")
class SearchTest {
    /**
     * These are the seven active events in the order the unfiltered search lists them.
     */
    private val all = listOf("Notte Bianca", "Commedia sotto le stelle", "Serata Estate", "Rock in Piazza",
        "Concerto Jazz", "Cena con delitto", "Festa di Capodanno")

    @Before
    fun setUp() {
        TestSupport.fresh()
        // The chips' debounce keeps the last tap time in a static; the looper clock restarts with each test.
        Class.forName("it.cydanex.nightify.UtilKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    private fun search(): HomeActivity {
        val home = TestSupport.home("mario.rossi@example.com")
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bottom_cerca
        // A non-empty list shows the tab has loaded its first, unfiltered answer.
        TestSupport.waitUntil { results(home).isNotEmpty() }
        return home
    }

    private fun results(home: HomeActivity): List<String> {
        val rv = home.findViewById<RecyclerView>(R.id.recyclerViewSearch) ?: return listOf()
        // A list that exists but is hidden counts as empty.
        if (!rv.isShown) return listOf()
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.txtNomeProdotto).text.toString() }
    }

    private fun type(home: HomeActivity, text: String) {
        val field = home.findViewById<EditText>(R.id.searchEditText1)
        field.setText(text)
        // IME_ACTION_SEARCH fires the field's editor-action listener as the keyboard's search key
        // would, without the typing delay.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun chip(home: HomeActivity, id: Int): TextView = home.findViewById(id)

    private fun tapChip(home: HomeActivity, id: Int) {
        Ui.later() // past the chips' debounce window
        chip(home, id).performClick()
    }

    /**
     * Depth-first, each parent comes before its children. This lets a sheet shown from a child
     * manager, such as a nav host fragment's, be found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified T : DialogFragment> sheet(home: HomeActivity): T {
        var found: T? = null
        TestSupport.waitUntil {
            // A dismissed sheet may still be attached without a shown view; only a shown one is
            // returned.
            found = fragments(home.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view?.isShown == true }
            found != null
        }
        return found!!
    }

    @Test
    fun textFindsTheMatchingEventsAndPagesOnScroll() {
        // Adding 45 events named "Serata 1" to "Serata 45" to the existing "Serata Estate" makes
        // 46 matches for "serata".
        for (i in 1..45) Db.s.articoli.add(Articolo(ID_articolo = 100 + i, Codice = "S$i", Nome = "Serata $i", ID_articolo_categoria = 1,
            Data = "2028-01-01", Ora = "21:00", Luogo_nome = "Club", Luogo_indirizzo = "Via Po 1", ID_comune = 1, Slug = "s$i"))
        val home = search()
        val rv = home.findViewById<RecyclerView>(R.id.recyclerViewSearch)
        type(home, "serata")
        // The first page holds 40 of the 46 matches, with "Serata Estate" first.
        TestSupport.waitUntil { rv.adapter?.itemCount == 40 && results(home).first() == "Serata Estate" }
        // Scrolling far past the end loads the next page, bringing the count to 40 + 6 = 46.
        rv.scrollBy(0, 1_000_000)
        TestSupport.waitUntil { rv.adapter?.itemCount == 46 }

        // Without the editor action, the search runs only after the typing delay that Ui.later
        // lets pass.
        home.findViewById<EditText>(R.id.searchEditText1).setText("jazz")
        Ui.later() // typing runs the search after half a second
        TestSupport.waitUntil { results(home) == listOf("Concerto Jazz") }
    }

    @Test
    fun textMustMatchEveryWordAndOnlyActiveEvents() {
        val home = search()
        assertEquals(all, results(home))
        // Each word of the text must match the same event. "jazz" alone finds Concerto Jazz, but
        // "jazz roma" finds nothing.
        for ((text, found) in listOf("serata roma" to listOf("Serata Estate"), "concerto milano" to listOf("Concerto Jazz"),
                "autunno" to listOf(), "jazz roma" to listOf())) {
            type(home, text)
            // Requiring the list to be shown keeps an empty expected list from passing just
            // because results() treats a hidden list as empty.
            TestSupport.waitUntil { home.findViewById<RecyclerView>(R.id.recyclerViewSearch).isShown && results(home) == found }
        }
    }

    @Test
    fun categoryFilterNarrowsAndClearingWidens() {
        val home = search()
        tapChip(home, R.id.categoryButton)
        val sheet = sheet<CategoryBottomSheetFragment>(home)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerViewt)
        // The categories load from the server, so the sheet's list is polled until "Teatro"
        // appears.
        TestSupport.waitUntil { Ui.find(list, "Teatro") != null }
        Ui.tap(list, "Teatro")
        Ui.tap(sheet.requireView(), home.getString(R.string.conferma))
        TestSupport.waitUntil { results(home) == listOf("Commedia sotto le stelle") }
        assertEquals("Teatro", chip(home, R.id.categoryButton).text.toString())

        // Tapping the chip while a category is set clears it instead of opening the sheet, and the
        // label reverts to R.string.categoria.
        tapChip(home, R.id.categoryButton)
        TestSupport.waitUntil { results(home) == all }
        assertEquals(home.getString(R.string.categoria), chip(home, R.id.categoryButton).text.toString())
    }

    @Test
    fun dayFilterNarrowsAndClearingWidens() {
        val home = search()
        tapChip(home, R.id.dateButton)
        val sheet = sheet<it.cydanex.nightify.bottomSheets.DatePickerBottomSheetDialog>(home)
        Ui.tap(sheet.requireView(), home.getString(R.string.conferma))
        // Confirming with no day chosen only shows a toast and leaves the filter unset.
        assertEquals("Please select a Date First", ShadowToast.getTextOfLatestToast())

        // Calendar months count from zero, so Calendar.JULY is passed unchanged. Only "Serata
        // Estate" falls on that day.
        pickDay(sheet.requireView().findViewById(R.id.calendar_view), 2027, Calendar.JULY, 15)
        Ui.tap(sheet.requireView(), home.getString(R.string.conferma))
        TestSupport.waitUntil { results(home) == listOf("Serata Estate") }

        tapChip(home, R.id.dateButton)
        TestSupport.waitUntil { results(home) == all }
        assertEquals(home.getString(R.string.quando), chip(home, R.id.dateButton).text.toString())
    }

    /** Taps a day on the calendar (through its accessibility action, as a screen reader would). */
    private fun pickDay(calendar: CalendarView, year: Int, month: Int, day: Int) {
        // setDate with animate false and center true moves the calendar straight to the month
        // holding the day.
        calendar.setDate(Calendar.getInstance().apply { set(year, month, day) }.timeInMillis, false, true)
        Ui.later()
        // DayPickerViewPager is the class CalendarView uses internally and is not public, so it is
        // found by its simple class name.
        fun pagers(v: View): List<ViewGroup> = (if (v.javaClass.simpleName == "DayPickerViewPager") listOf(v as ViewGroup) else listOf()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pagers(g.getChildAt(it)) } } ?: listOf())
        val pager = pagers(calendar).single()
        // The month on screen is the pager child whose left edge equals the pager's horizontal
        // scroll.
        val month = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }
        // The day number is passed as the virtual view id, and the month view's accessibility
        // provider clicks that day.
        month.accessibilityNodeProvider!!.performAction(day, AccessibilityNodeInfo.ACTION_CLICK, Bundle())
    }

    /**
     * Robolectric can shadow a class outside the Android SDK only when its package is
     * instrumented, hence instrumentedPackages next to the shadow.
     */
    @Test
    @Config(shadows = [ShadowPlaces::class], instrumentedPackages = ["com.google.android.libraries.places.api"])
    fun cityFilterNarrowsAndClearingWidens() {
        val home = search()
        tapChip(home, R.id.whereButton)
        val sheet = sheet<PlacesSearchBottomSheetFragment>(home)
        Ui.tap(sheet.requireView(), home.getString(R.string.cerca))
        // Searching with no city chosen only shows the R.string.selectcity toast.
        assertEquals(home.getString(R.string.selectcity), ShadowToast.getTextOfLatestToast())
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.autocompleteListView)
        // The city list loads from the stub server, not from Places, so "Milano" is polled for.
        TestSupport.waitUntil { Ui.find(list, "Milano") != null }
        Ui.tap(list, "Milano")
        TestSupport.waitUntil { results(home) == listOf("Concerto Jazz") }
        assertEquals("Milano", chip(home, R.id.whereButton).text.toString())

        tapChip(home, R.id.whereButton)
        TestSupport.waitUntil { results(home) == all }
    }

    @Test
    fun screenWithTheDaySheetOpenCanBeRecreated() {
        val home = search()
        tapChip(home, R.id.dateButton)
        sheet<it.cydanex.nightify.bottomSheets.DatePickerBottomSheetDialog>(home)
        // The test passes if rebuilding the activity and its sheet throws nothing and the old
        // instance reaches destroyed.
        home.recreate() // as on rotation: the system rebuilds the sheet through its no-argument constructor
        TestSupport.waitUntil { home.isDestroyed }
    }

    @Test
    @Config(shadows = [ShadowPlaces::class], instrumentedPackages = ["com.google.android.libraries.places.api"])
    fun cityListThatCannotLoadSaysSo() {
        val home = search()
        TestSupport.offline()
        tapChip(home, R.id.whereButton)
        val sheet = sheet<PlacesSearchBottomSheetFragment>(home)
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Errore connessione internet" }
        // After the failed load, the sheet's loader must be hidden rather than left spinning.
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.progress_loader).visibility)
    }

    /** The events the results screen lists, row by row. */
    private fun listed(a: Activity): List<String> {
        val rv = a.findViewById<RecyclerView>(R.id.rvProdotti) ?: return listOf()
        // Each row's inner list is flattened in row order, so one list holds every event on the
        // results screen.
        return (0 until rv.childCount).flatMap { r -> rv.getChildAt(r).findViewById<RecyclerView>(R.id.allGamesRecycler).let { inner ->
            (0 until inner.childCount).map { inner.getChildAt(it).findViewById<TextView>(R.id.txtNomeProdotto).text.toString() } } }
    }

    @Test
    fun systemSearchListsTheMatchingEventsOnTheResultsScreen() {
        val home = TestSupport.home("mario.rossi@example.com")
        // Home must have loaded before the system search is simulated from it.
        TestSupport.waitUntil { Ui.find(home.window.decorView, "Notte Bianca") != null }
        // The system's search sends its query to Home's default searchable activity, as the manifest declares it.
        val pm = home.packageManager
        val target = pm.getActivityInfo(home.componentName, PackageManager.GET_META_DATA).metaData.getString("android.app.default_searchable")
        // The metadata value is appended straight to the package name, so the manifest must give
        // it in the short ".Name" form.
        val searchable = ComponentName(home.packageName, home.packageName + target)
        val config = pm.getActivityInfo(searchable, PackageManager.GET_META_DATA).loadXmlMetaData(pm, "android.app.searchable")
        // The loop skips everything before the first start tag, which must be the searchable root
        // element.
        while (config.next() != XmlPullParser.START_TAG) {}
        assertEquals("searchable", config.name)
        fun search(query: String): Activity {
            home.startActivity(Intent(Intent.ACTION_SEARCH).setComponent(searchable).putExtra(SearchManager.QUERY, query))
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(home) // as the system pauses Home first
            // The results screen must carry searchtype set to elencoProdotti, and
            // TestSupport.next(home) returns it.
            return TestSupport.next(home).also { assertEquals(R.id.elencoProdotti, it.intent.getIntExtra("searchtype", -1)) }
        }

        val teatro = search("teatro")
        TestSupport.waitUntil { listed(teatro) == listOf("Concerto Jazz", "Commedia sotto le stelle") } // the jazz at Teatro Nuovo
        val rock = search("rock")
        TestSupport.waitUntil { listed(rock) == listOf("Rock in Piazza") }
        val none = search("zzz-nessun-evento")
        // A query with no matches shows labelNoArticoli and lists no rows.
        TestSupport.waitUntil { none.findViewById<View>(R.id.labelNoArticoli).isShown }
        assertEquals(listOf<String>(), listed(none))

        // A category of the strip opens the search filtered by it, in the results screen's own frame.
        Ui.tap(teatro.findViewById(R.id.categorieView), "Concerti")
        Ui.later() // the strip reports a tap after half a second
        // The filtered results appear in the results activity's own recyclerViewSearch, not in
        // Home.
        TestSupport.waitUntil { teatro.findViewById<RecyclerView>(R.id.recyclerViewSearch)?.let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.txtNomeProdotto).text.toString() } } == listOf("Rock in Piazza", "Concerto Jazz") }
    }
}

/**
 * Places talks to Google's servers (and its client needs Java 21 classes): in the test, the two calls
 * the city sheet makes on opening do nothing. The city list itself comes from the app's server.
 */
@Implements(value = Places::class, isInAndroidSdk = false)
class ShadowPlaces {
    companion object {
        @JvmStatic
        @Implementation
        fun initializeWithNewPlacesApiEnabled(context: Context, key: String) {}

        /**
         * Every method of the proxy client returns null without doing anything, so the sheet gets
         * a client that answers nothing.
         */
        @JvmStatic
        @Implementation
        fun createClient(context: Context): PlacesClient =
            Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { _, _, _ -> null } as PlacesClient
    }
}
