/*
 * Drives the password change end to end against the stub server: from Home's profile tab it opens
 * ChangePasswordActivity, tries a change offline, then with a wrong old password, then with the
 * right one, and checks the stored password.
 */
package it.cydanex.nightify.auth

import android.view.View
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.Db

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    @Before
    fun setUp() = TestSupport.fresh()

    @Test
    fun noNetworkAndAWrongOldPasswordAreRefusedThenTheRightOneChangesIt() {
        val home = TestSupport.home("mario.rossi@example.com")
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bottom_profilo
        // The row is there only once the profile tab has been shown, so the test waits for it
        // before clicking.
        TestSupport.waitUntil { home.findViewById<View>(R.id.containerCambiaPassword) != null }
        home.findViewById<View>(R.id.containerCambiaPassword).performClick()
        val screen = TestSupport.next(home) as ChangePasswordActivity

        screen.findViewById<EditText>(R.id.txtVecchiaPassword).setText("sbagliata")
        screen.findViewById<EditText>(R.id.txtNuovaPassword2).setText("nuovaPass9")
        // Offline, the click reaches no server and only the generic error toast shows; going back
        // online has to come before the second click.
        TestSupport.offline()
        screen.findViewById<View>(R.id.btCambiaPassword).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Errore durante il cambio password" }
        TestSupport.offline(false)
        screen.findViewById<View>(R.id.btCambiaPassword).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Password attuale errata" }
        // Both refusals leave the screen open; only success finishes it.
        assertFalse(screen.isFinishing)

        screen.findViewById<EditText>(R.id.txtVecchiaPassword).setText("password1")
        screen.findViewById<View>(R.id.btCambiaPassword).performClick()
        TestSupport.waitUntil { screen.isFinishing }
        // The new password is read from the stub server's data, which shows the request reached
        // it.
        assertEquals("nuovaPass9", Db.byEmail("mario.rossi@example.com")!!.Password)
    }
}
