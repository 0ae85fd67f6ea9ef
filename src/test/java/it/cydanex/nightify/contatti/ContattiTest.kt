/*
 * From Home's profile tab, opens the support screen and checks that it shows the app version and
 * that tapping the orders phone starts a dial intent with the support number.
 */
package it.cydanex.nightify.contatti

import android.content.Intent
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.R
import it.cydanex.nightify.Screen
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContattiTest {
    @Before
    fun setUp() = TestSupport.fresh()

    @Test
    fun supportScreenShowsTheVersionAndDials() {
        val home = TestSupport.home("mario.rossi@example.com")
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bottom_profilo
        // The profile tab's content appears after the selection, so the test waits for the support
        // entry before tapping it.
        TestSupport.waitUntil { home.findViewById<View>(R.id.containerSupport) != null }
        home.findViewById<View>(R.id.containerSupport).performClick()
        val support = TestSupport.next(home) as ContattiActivity
        // The screen's full text is the assertion message, so a failure shows what the screen
        // said.
        assertTrue(Screen.text(support), Screen.text(support).contains("Versione: 1.0"))
        support.findViewById<View>(R.id.ordini_phone).performClick()
        val dial = shadowOf(support).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // ACTION_DIAL only fills the dialer with the number; no call is placed.
        assertEquals("tel:+395550100000", dial.dataString)
    }
}
