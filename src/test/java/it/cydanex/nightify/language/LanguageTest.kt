/*
 * Checks that picking English on the profile tab restarts Home with English menu titles. The
 * device runs in Italian through the Config qualifiers. The language choice outlives a test
 * because it is kept in PrefHelper. The After step therefore writes Italian back and restores the
 * default Locale captured when the test instance was built, so later tests start as before.
 */
package it.cydanex.nightify.language

import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.Ui
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.language.localization.PrefHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
// An Italian device: Robolectric applies the device's configuration over the App's own resources.
@Config(qualifiers = "it-rIT")
class LanguageTest {
    /**
     * Captured before the test runs, so the After step can put it back.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() = TestSupport.fresh()

    /** The language is kept in the app's preferences (one instance for the whole run): back to Italian. */
    @After
    fun italianAgain() {
        PrefHelper.getInstance(RuntimeEnvironment.getApplication()).saveLANGTYPE("it")
        Locale.setDefault(locale)
    }

    @Test
    fun englishFromTheProfileRestartsHomeInEnglish() {
        val home = TestSupport.home("mario.rossi@example.com")
        val nav = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Italian titles first, so the English ones below can only come from the switch.
        assertEquals("Cerca", nav.menu.findItem(R.id.bottom_cerca).title.toString())
        nav.selectedItemId = R.id.bottom_profilo
        TestSupport.waitUntil { Ui.find(home.window.decorView, "English") != null }
        Ui.tap(home.window.decorView, "English")

        // Choosing the language finishes this Home and starts a new one. The new instance is the
        // one read in English.
        val again = TestSupport.next(home) as HomeActivity
        assertEquals(true, home.isFinishing)
        val navAgain = again.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals("Search", navAgain.menu.findItem(R.id.bottom_cerca).title.toString())
        assertEquals("Profile", navAgain.menu.findItem(R.id.bottom_profilo).title.toString())
    }
}
