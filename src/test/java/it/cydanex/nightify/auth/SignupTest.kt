/*
 * Covers both sign-up forms. FirebaseSignUpActivity completes the profile of a Firebase user the
 * server lacks and sends it to Home. FirebaseSignupMailActivity creates the account from e-mail
 * and password, sends a verification mail and goes back to the e-mail login. The helpers type into
 * fields, pick dropdown rows and read the next started screen; the tests then check Db records,
 * the Firebase outbox and toasts. The field checks are tested in the order the form runs them, and
 * each tap stops at the first one that fails.
 */
package it.cydanex.nightify.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListPopupWindow
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubserver.Db

@RunWith(RobolectricTestRunner::class)
class SignupTest {
    @Before
    fun setUp() = TestSupport.fresh()

    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)

    /** Taps a row of a dropdown's whole list. */
    private fun Activity.choose(id: Int, row: Int) {
        // showDropDown builds the popup list before its rows are read.
        val v = findViewById<AutoCompleteTextView>(id)
        v.showDropDown()
        // The list is reached through AutoCompleteTextView's field mPopup, which has no public
        // getter for the ListView.
        val list = ReflectionHelpers.getField<ListPopupWindow>(v, "mPopup").listView!!
        // getChildAt returns null for a row that is not laid out, so the adapter builds a view
        // instead; performItemClick then runs the same item listener a real tap would.
        list.performItemClick(list.getChildAt(row) ?: list.adapter.getView(row, null, list), row, row.toLong())
    }

    private fun started(from: Activity): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns from the shadow's queue, so the lambda
        // keeps it; the start is polled because it follows an asynchronous reply.
        TestSupport.waitUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        return intent!!
    }

    /** J6: a user that signs in but that the server does not know completes the profile and reaches Home. */
    @Test
    fun unknownUserCompletesProfileAndGoesHome() {
        // The account exists in Firebase with this password but not in Db, which is why the login
        // leads to the completion form.
        TestSupport.firebaseUser("anna.neri@example.com", "segreta1")
        FirebaseAuth.getInstance().signOut()
        val login = TestSupport.launch()
        login.findViewById<View>(R.id.btnEmail).performClick()
        val mail = TestSupport.next(login)
        mail.type(R.id.txtUsername, "anna.neri@example.com")
        mail.type(R.id.txtPassword, "segreta1")
        mail.findViewById<View>(R.id.btLogin).performClick()
        val form = TestSupport.next(mail) as FirebaseSignUpActivity
        // The form is prefilled with the signed-in e-mail.
        assertEquals("anna.neri@example.com", form.findViewById<EditText>(R.id.txtEmail).text.toString())
        form.type(R.id.txtCognome, "Neri")
        form.type(R.id.txtCellulare, "3330001111")
        form.findViewById<View>(R.id.btSignup).performClick()
        assertEquals(form.getString(R.string.please_add_first_name_error), ShadowToast.getTextOfLatestToast())
        // The missing first name is refused locally, so no record reaches Db.
        assertNull(Db.byEmail("anna.neri@example.com"))

        form.type(R.id.txtNome, "Anna")
        form.findViewById<View>(R.id.txtDate).performClick()
        // Tapping the date field opens a picker dialog under the tag "tag"; it is added
        // asynchronously, so the test waits for it before pressing OK.
        TestSupport.waitUntil { form.supportFragmentManager.findFragmentByTag("tag") != null }
        (form.supportFragmentManager.findFragmentByTag("tag") as DialogFragment).requireView()
            .findViewById<View>(R.id.amdp_ok).performClick()
        // OK accepts the picker's preselected date, which the field shows as year-month-day with
        // no zero-padding on the day.
        assertEquals("2000-12-4", form.findViewById<EditText>(R.id.txtDate).text.toString())
        // The second tab is chosen first, so the dropdown pick that follows has to override it.
        form.findViewById<TabLayout>(R.id.gender_tabs).let { it.selectTab(it.getTabAt(1)) }
        form.choose(R.id.sessoutente, 0) // "M": the last pick wins, coded as the tabs code it (1)
        form.findViewById<View>(R.id.btSignup).performClick()

        assertEquals(HomeActivity::class.java.name, started(form).component!!.className)
        assertTrue(form.isFinishing) // Back on Home does not bring the finished form back
        val a = Db.byEmail("anna.neri@example.com")!!
        // Db holds a customer of kind "U" with sex stored as the numeric code, not the letter.
        assertEquals(listOf("U", "Anna", "Neri", "3330001111", "1"), listOf(a.kind, a.Nome, a.Cognome, a.Cellulare, a.Sesso))
    }

    /** The launcher's e-mail button, then the e-mail login's sign-up button. */
    private fun openMailSignup(): FirebaseSignupMailActivity {
        val login = TestSupport.launch()
        login.findViewById<View>(R.id.btnEmail).performClick()
        val mail = TestSupport.next(login)
        mail.findViewById<View>(R.id.txtSignup).performClick()
        return TestSupport.next(mail) as FirebaseSignupMailActivity
    }

    /** J7: sign-up with e-mail and password from the login screen; back to the e-mail login. */
    @Test
    fun mailSignupMakesAccountsAndSendsVerification() {
        val form = openMailSignup()
        form.type(R.id.txtNome, "Paolo")
        form.type(R.id.txtCognome, "Gialli")
        form.type(R.id.txtEmail, "paolo.gialli@example.com")
        form.type(R.id.txtCellulare, "3471112222")
        form.type(R.id.txtPass, "segreta1")
        form.type(R.id.txtConfirmPass, "segreta2")
        form.findViewById<View>(R.id.btSignup).performClick()
        // Mismatched passwords are refused before anything is sent.
        assertEquals(form.getString(R.string.passwords_do_not_match), ShadowToast.getTextOfLatestToast())

        form.type(R.id.txtConfirmPass, "segreta1")
        form.choose(R.id.sessoutente, 1) // "F", coded 2 as the "donna" tab
        form.findViewById<View>(R.id.btSignup).performClick()
        // On success the form starts the e-mail login, and both the Db record and a VERIFY_EMAIL
        // entry in the outbox exist.
        assertEquals(LoginWithMailActivity::class.java.name, started(form).component!!.className)
        assertEquals(form.getString(R.string.firebase_verification_sent), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Paolo", "2"), Db.byEmail("paolo.gialli@example.com")!!.let { listOf(it.Nome, it.Sesso) })
        assertTrue(FirebaseAuth.getInstance().outbox.any { it.email == "paolo.gialli@example.com" && it.kind == "VERIFY_EMAIL" })
    }

    /** J7: a sign-up the server refuses leaves no sign-in account behind, so a retry reaches the server again. */
    @Test
    fun mailSignupRefusedByServerCanBeRetried() {
        val form = openMailSignup()
        // The e-mail belongs to a seeded customer, so the server refuses it as already registered.
        for ((id, s) in listOf(R.id.txtNome to "Mario", R.id.txtCognome to "Rossi", R.id.txtEmail to "mario.rossi@example.com",
                R.id.txtCellulare to "3331234567", R.id.txtPass to "segreta1", R.id.txtConfirmPass to "segreta1")) form.type(id, s)
        repeat(2) {
            // Clearing the toasts each round makes the wait see this round's toast, not the last
            // one.
            ShadowToast.reset()
            form.findViewById<View>(R.id.btSignup).performClick()
            TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Email già registrata", ShadowToast.getTextOfLatestToast())
        }
        // After both refusals no Firebase user is left.
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    /** J7's field checks in their order: each tap is refused by the first failing one, which is then mended. */
    @Test
    fun mailSignupChecksFieldsInOrder() {
        val form = openMailSignup()
        // Each pair holds the message expected on the next tap and the field text that fixes it.
        // The e-mail is filled twice, first without a domain, so the same field shows both its
        // empty error and its invalid error.
        val checks = listOf(
            R.string.please_add_first_name_error to (R.id.txtNome to "Paola"),
            R.string.please_add_last_name to (R.id.txtCognome to "Blu"),
            R.string.please_add_email to (R.id.txtEmail to "paola.blu@"),
            R.string.email_is_invalid to (R.id.txtEmail to "paola.blu@example.com"),
            R.string.please_add_phone to (R.id.txtCellulare to "3470000000"),
            R.string.please_enter_password to (R.id.txtPass to "abcde"),
            R.string.minimum_length_must_be_6 to (R.id.txtPass to "abcdef"), // on the field, no toast
            R.string.please_enter_confirm_password to (R.id.txtConfirmPass to "abcdef")
        )
        // Worked: the first tap with every field empty gives the first-name error, then the first
        // name is filled. The seventh tap sees "abcde", five characters, so the minimum-length
        // error is set on txtPass. The last pair fills the confirmation after its check, with no
        // further tap.
        for ((message, fill) in checks) {
            ShadowToast.reset()
            form.findViewById<View>(R.id.btSignup).performClick()
            // When no toast was shown, the assertion falls back to the error set on the password
            // field.
            assertEquals(form.getString(message), ShadowToast.getTextOfLatestToast() ?: form.findViewById<EditText>(R.id.txtPass).error?.toString())
            // Every refused tap leaves Firebase with no user.
            assertNull(FirebaseAuth.getInstance().currentUser)
            form.type(fill.first, fill.second)
        }
    }
}
