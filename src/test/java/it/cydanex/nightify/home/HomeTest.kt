/*
 * Checks Home for a seeded user. The bottom navigation moves the navigation controller between the
 * search, profile and list destinations. The server's app version decides whether an update dialog
 * keeps the user from the app. The version is read from Db.s.versione, which one test overwrites
 * before Home starts, so the change is seen on the first check.
 */
package it.cydanex.nightify.home

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Db

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun setUp() = TestSupport.fresh()

    private fun home(): HomeActivity {
        return TestSupport.home("mario.rossi@example.com")
    }

    @Test
    fun bottomNavigationSwitchesTheTabs() {
        val home = home()
        // Waits until the seeded event is shown before asserting that no dialog exists.
        TestSupport.waitUntil { Ui.find(home.window.decorView, "Notte Bianca") != null }
        assertNull("same version: no update dialog", ShadowDialog.getLatestDialog())
        val nav = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val controller = home.findNavController(R.id.nav_host_fragment)
        for ((item, dest) in listOf(R.id.bottom_cerca to R.id.searchFragment, R.id.bottom_profilo to R.id.fragmentImpostazioni,
                R.id.bottom_home to R.id.elencoProdotti)) {
            // Setting selectedItemId goes through the view's own selection handling, as a tap
            // would. Each destination is awaited before the next item is selected.
            nav.selectedItemId = item
            TestSupport.waitUntil { controller.currentDestination?.id == dest }
        }
        // Back on the list tab, the events are shown again.
        TestSupport.waitUntil { Ui.find(home.window.decorView, "Notte Bianca") != null }
    }

    @Test
    fun newerServerVersionKeepsTheUpdateDialogUp() {
        Db.s.versione = mapOf("ID_version_android" to "1.1")
        val home = home()
        TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Per utilizzare l'app devi aggiornarla", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        TestSupport.waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        // The neutral button opens the store page for the app's package.
        assertEquals("market://details?id=it.cydanex.nightify", shadowOf(home).nextStartedActivity.data.toString())
        // After the store opens, a different dialog is showing, so the update prompt returns
        // instead of being dismissed for good.
        TestSupport.waitUntil { ShadowDialog.getLatestDialog().let { it !== dialog && it.isShowing } }
    }
}
