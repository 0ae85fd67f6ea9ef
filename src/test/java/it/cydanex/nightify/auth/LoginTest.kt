/*
 * Covers e-mail login, the login options screen and Apple sign-in. mailScreen and logIn drive the
 * launcher to the mail form and fill it in; each test starts from TestSupport.fresh, so accounts
 * made by one test are gone in the next.
 */
package it.cydanex.nightify.auth

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.networking.authInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.Db

/** J2 (e-mail and password), J13 (the options screen), J5 (Apple). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() = TestSupport.fresh()

    /**
     * Opens the mail login from the launcher's e-mail button and follows the activity it starts.
     */
    private fun mailScreen(): Activity {
        val login = TestSupport.launch()
        login.findViewById<LinearLayout>(R.id.btnEmail).performClick()
        return TestSupport.next(login)
    }

    private fun logIn(screen: Activity, email: String, password: String) {
        screen.findViewById<TextView>(R.id.txtUsername).text = email
        screen.findViewById<TextView>(R.id.txtPassword).text = password
        screen.findViewById<Button>(R.id.btLogin).performClick()
    }

    @Test
    fun rightPasswordLeadsHome() {
        TestSupport.firebaseUser("mario.rossi@example.com")
        // Signing out again means the login screen, not a session left over, does the sign-in.
        FirebaseAuth.getInstance().signOut()
        // A picture is set on the seed user so the test can check that it reaches authInfo.profilo
        // after login.
        Db.byEmail("mario.rossi@example.com")!!.Immagine = "data:image/jpeg;base64,AAAA"
        val screen = mailScreen()
        logIn(screen, "mario.rossi@example.com", "password1")
        assertTrue(TestSupport.next(screen) is HomeActivity)
        assertEquals("data:image/jpeg;base64,AAAA", authInfo.profilo!!.immagine) // the profile picture the profile tab shows
    }

    @Test
    fun emptyFieldsWrongPasswordAndUnverifiedMailAreRefused() {
        TestSupport.firebaseUser("mario.rossi@example.com")
        FirebaseAuth.getInstance().signOut()
        val screen = mailScreen()
        logIn(screen, "mario.rossi@example.com", "")
        // An empty password is refused at once, so the toast is checked without waiting.
        assertEquals(screen.getString(R.string.please_input_values_first), ShadowToast.getTextOfLatestToast())

        logIn(screen, "mario.rossi@example.com", "sbagliata")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.firebase_invalid_password_error) }

        val auth = FirebaseAuth.getInstance()
        // This account is created without verification; logging in with it must send a
        // verification mail and start no activity.
        auth.createUserWithEmailAndPassword("giulia.verdi@example.com", "segreta2")
        auth.signOut()
        // The outbox size is taken before logging in, so exactly one new mail can be expected.
        val mails = auth.outbox.size
        logIn(screen, "giulia.verdi@example.com", "segreta2")
        TestSupport.waitUntil { auth.outbox.size == mails + 1 }
        assertEquals("VERIFY_EMAIL", auth.outbox.last().kind)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun optionsScreenOpensTheMailLogin() {
        // LoginOptionActivity is built directly rather than reached from the launcher.
        val options = Robolectric.buildActivity(LoginOptionActivity::class.java).setup().get()
        options.findViewById<LinearLayout>(R.id.btnEmail).performClick()
        assertTrue(TestSupport.next(options) is LoginWithMailActivity)
    }

    @Test
    fun appleSignInIsRefusedByTheStandInAndNothingIsLookedUp() {
        val login = TestSupport.launch()
        login.findViewById<LinearLayout>(R.id.apple).performClick()
        // The test waits for the progress bar to leave VISIBLE; after that, no Firebase user and
        // no started activity show that nothing was looked up.
        TestSupport.waitUntil { login.findViewById<android.view.View>(R.id.progressLogin).visibility != android.view.View.VISIBLE }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
