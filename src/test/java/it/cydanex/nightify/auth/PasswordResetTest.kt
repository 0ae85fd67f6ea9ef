/*
 * Drives the password-reset screens through Robolectric. The first test goes from the launcher's
 * e-mail login to step 1 and checks that a reset mail reaches the Firebase outbox only for a known
 * address. The second opens step 2 from a reset link and checks that the new password reaches the
 * server's Db. setUp calls TestSupport.fresh() before each test.
 */
package it.cydanex.nightify.auth

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.Db

@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {
    @Before
    fun setUp() = TestSupport.fresh()

    /** J8: from the e-mail login, a reset mail for a Firebase account; an unknown address is refused. */
    @Test
    fun forgottenPasswordSendsResetMail() {
        // The account is created and then signed out, so the launch shows the login screen instead
        // of going on with a session.
        TestSupport.firebaseUser("giulia.verdi@example.com")
        FirebaseAuth.getInstance().signOut()
        val login = TestSupport.launch()
        login.findViewById<View>(R.id.btnEmail).performClick()
        val mail = TestSupport.next(login)
        mail.findViewById<View>(R.id.txtForgotPass).performClick()
        val reset = TestSupport.next(mail) as ResetPasswordStep1
        val field = reset.findViewById<EditText>(R.id.txtUsername)
        // Counts the reset mails for this address; comparing against the count taken before the
        // taps stops an earlier mail from satisfying the final check.
        val sent = { FirebaseAuth.getInstance().outbox.count { it.email == "giulia.verdi@example.com" && it.kind == "PASSWORD_RESET" } }
        val before = sent()

        reset.findViewById<View>(R.id.btAvanti).performClick() // nothing typed
        // With the field empty, the check fails before any network call, so the toast is already
        // there without a wait and the screen stays open.
        assertEquals(reset.getString(R.string.please_add_email), ShadowToast.getTextOfLatestToast())
        assertFalse(reset.isFinishing)

        field.setText("nessuno@example.com")
        reset.findViewById<View>(R.id.btAvanti).performClick()
        // The unknown address is sent to Firebase, which answers asynchronously, so the test polls
        // for the toast and matches Firebase's error text by substring.
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no user record"))
        assertFalse(reset.isFinishing)

        field.setText("giulia.verdi@example.com")
        reset.findViewById<View>(R.id.btAvanti).performClick()
        // Only a successful send closes the screen, so waiting on isFinishing marks that the mail
        // went out.
        TestSupport.waitUntil { reset.isFinishing }
        assertEquals("Reset Mail Sent", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, sent())
    }

    /** J9: the reset link opens step 2 with its token; a short password is refused, then the new one is set. */
    @Test
    fun resetLinkSetsNewPassword() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/reset-password?Token=RESET-MARIO-0001"))
        // Resolving the link through the package manager checks that the manifest's filter routes
        // it to step 2, not just that step 2 could handle it.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(ResetPasswordStep2::class.java.name, target)
        val step2 = Robolectric.buildActivity(ResetPasswordStep2::class.java, link).setup().get()
        // The value of the Token query parameter is copied into the code field.
        assertEquals("RESET-MARIO-0001", step2.findViewById<EditText>(R.id.fieldCodice).text.toString())

        step2.findViewById<EditText>(R.id.txtNuovaPassword).setText("corta")
        step2.findViewById<View>(R.id.btFine).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // A five-letter password is refused against the six-character minimum, and the screen
        // stays.
        assertEquals("La password deve avere almeno 6 caratteri", ShadowToast.getTextOfLatestToast())

        step2.findViewById<EditText>(R.id.txtNuovaPassword).setText("nuovapass1")
        step2.findViewById<View>(R.id.btFine).performClick()
        TestSupport.waitUntil { shadowOf(step2).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(step2).nextStartedActivity.component!!.className)
        // The token belongs to a seeded account, whose stored password in Db becomes the new one
        // once the login screen is started.
        assertEquals("nuovapass1", Db.byEmail("mario.rossi@example.com")!!.Password)
    }
}
