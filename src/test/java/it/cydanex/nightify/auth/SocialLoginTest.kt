/*
 * Feeds each provider's sign-in result back into LoginActivity through Robolectric and checks what
 * follows: a Firebase sign-in with that credential, then a server lookup by e-mail that opens Home
 * or the profile form. Google's result is an account carrying an ID token built in the test.
 * Facebook's is an access token that registerProviderProfile has tied to an e-mail. Apple's is a
 * profile registered with no token. A Facebook account without an e-mail signs in but is never
 * looked up.
 */
package it.cydanex.nightify.auth

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.facebook.AccessToken
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.networking.authInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Db

/** J3, J4, J5: what Google's, Facebook's and Apple's sign-in hands back signs in on Firebase, then on the server. */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {
    @Before
    fun setUp() {
        TestSupport.fresh()
        LoginManager.getInstance().logOut() // a held Facebook token turns the button into a log-out
    }

    @Test
    fun googleAccountOfTheSeedLandsOnHome() {
        val login = TestSupport.launch()
        login.findViewById<LinearLayout>(R.id.btnGoogle).performClick()
        var signIn: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The intent started for a result is kept, since receiveResult must get that same intent
        // to route the reply back.
        TestSupport.waitUntil { signIn = shadowOf(login).nextStartedActivityForResult; signIn != null }

        // What Google's sign-in screen returns: the account, with an ID token carrying its e-mail.
        val b64 = { s: String -> Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
        // The token has a header, a payload with the e-mail and subject, and a literal signature
        // segment; the payload's e-mail is what matches a seeded customer.
        val idToken = b64("""{"alg":"RS256"}""") + "." + b64("""{"email":"giulia.verdi@example.com","sub":"g-2002"}""") + ".sig"
        // The account repeats the token's subject and e-mail alongside the display, given and
        // family names and an empty scope set.
        val account = GoogleSignInAccount.zaa("g-2002", idToken, "giulia.verdi@example.com", "Giulia Verdi", "Giulia", "Verdi", null, 4102444800L, "g-2002", emptySet<com.google.android.gms.common.api.Scope>())
        // Under these extra keys, together with a success status, the reply reads as a completed
        // Google sign-in.
        val data = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(login).receiveResult(signIn!!.intent, Activity.RESULT_OK, data)

        shadowOf(login).nextStartedActivity // the sign-in screen itself
        assertTrue(TestSupport.next(login) is HomeActivity)
        // The Firebase user ends up with the e-mail from the Google token.
        assertEquals("giulia.verdi@example.com", FirebaseAuth.getInstance().currentUser!!.email)
    }

    /** The Facebook button, then what Facebook's login screen returns: an access token for the granted permissions. */
    private fun facebookSignIn(login: LoginActivity, accessToken: String) {
        login.findViewById<LinearLayout>(R.id.btnFb).performClick()
        var signIn: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        TestSupport.waitUntil { signIn = shadowOf(login).nextStartedActivityForResult; signIn != null }
        shadowOf(login).nextStartedActivity // the Facebook screen itself
        // The login request is read back out of the launched intent so that the token result
        // answers the same request the login flow made.
        val request = signIn!!.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)
        // The token string is the key registerProviderProfile matches; the granted permissions are
        // email and public_profile.
        val token = AccessToken(accessToken, "000000000000000", "fb-user-1", listOf("email", "public_profile"), null, null, null, null, null, null)
        val data = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token))
        shadowOf(login).receiveResult(signIn!!.intent, Activity.RESULT_OK, data)
    }

    @Test
    fun facebookAccountOfASeededCustomerLandsOnHomeWithItsProfile() {
        // Registers the e-mail and name Firebase returns for this Facebook token; the e-mail
        // belongs to a seeded customer.
        FirebaseAuth.getInstance().registerProviderProfile(FacebookAuthProvider.PROVIDER_ID, "fb-token-2", "maria.bianchi@example.com", "Maria Bianchi")
        val login = TestSupport.launch()
        facebookSignIn(login, "fb-token-2")
        assertTrue(TestSupport.next(login) is HomeActivity)
        // A nonzero idcliente shows that the lookup matched a customer record, not only a profile.
        assertEquals(listOf("Maria", "Bianchi", "1"), authInfo.profilo!!.let { listOf(it.nome, it.cognome, authInfo.idcliente) })
    }

    @Test
    fun facebookTokenSignsInAndAnAccountWithoutMailIsNotLookedUp() {
        val login = TestSupport.launch()
        facebookSignIn(login, "fb-token-1")
        TestSupport.waitUntil { FirebaseAuth.getInstance().currentUser != null }
        // fb-token-1 has no registered profile, so Firebase signs in a user with no e-mail.
        assertEquals(null, FirebaseAuth.getInstance().currentUser!!.email)
        // Without an e-mail no lookup runs, so no screen is started.
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }

    /** J5: an Apple account that the server doesn't know completes its profile, then reaches Home. */
    @Test
    fun appleAccountUnknownToTheServerCompletesTheProfileThenHome() {
        // Apple's profile is registered with a null token, so the tap alone is enough to sign in.
        FirebaseAuth.getInstance().registerProviderProfile("apple.com", null, "sara.blu@example.com", "Sara Blu")
        val login = TestSupport.launch()
        login.findViewById<LinearLayout>(R.id.apple).performClick()
        val form = TestSupport.next(login) as FirebaseSignUpActivity
        assertEquals("sara.blu@example.com", form.findViewById<EditText>(R.id.txtEmail).text.toString())
        // The first name is filled from the first word of the registered display name.
        assertEquals("Sara", form.findViewById<EditText>(R.id.txtNome).text.toString())
        form.findViewById<EditText>(R.id.txtCellulare).setText("3331234567")
        form.findViewById<View>(R.id.txtDate).performClick()
        TestSupport.waitUntil { form.supportFragmentManager.findFragmentByTag("tag") != null }
        (form.supportFragmentManager.findFragmentByTag("tag") as DialogFragment).requireView().findViewById<View>(R.id.amdp_ok).performClick()
        // Only the phone and date are added; the rest comes prefilled from the Apple profile.
        form.findViewById<View>(R.id.btSignup).performClick()
        assertTrue(TestSupport.next(form) is HomeActivity)
        assertEquals("Sara", Db.byEmail("sara.blu@example.com")!!.Nome)
    }
}
