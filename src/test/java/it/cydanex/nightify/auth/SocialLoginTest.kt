package it.cydanex.nightify.auth

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.widget.LinearLayout
import com.facebook.AccessToken
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J3, J4: what Google's and Facebook's sign-in screens hand back signs in on Firebase. */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {
    @Before
    fun setUp() = TestSupport.fresh()

    @Test
    fun googleAccountOfTheSeedLandsOnHome() {
        val login = TestSupport.launch()
        login.findViewById<LinearLayout>(R.id.btnGoogle).performClick()
        var signIn: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        TestSupport.waitUntil { signIn = shadowOf(login).nextStartedActivityForResult; signIn != null }

        // What Google's sign-in screen returns: the account, with an ID token carrying its e-mail.
        val b64 = { s: String -> Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
        val idToken = b64("""{"alg":"RS256"}""") + "." + b64("""{"email":"giulia.verdi@example.com","sub":"g-2002"}""") + ".sig"
        val account = GoogleSignInAccount.zaa("g-2002", idToken, "giulia.verdi@example.com", "Giulia Verdi", "Giulia", "Verdi", null, 4102444800L, "g-2002", emptySet<com.google.android.gms.common.api.Scope>())
        val data = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(login).receiveResult(signIn!!.intent, Activity.RESULT_OK, data)

        shadowOf(login).nextStartedActivity // the sign-in screen itself
        assertTrue(TestSupport.next(login) is HomeActivity)
        assertEquals("giulia.verdi@example.com", FirebaseAuth.getInstance().currentUser!!.email)
    }

    @Test
    fun facebookTokenSignsInAndAnAccountWithoutMailIsNotLookedUp() {
        val login = TestSupport.launch()
        login.findViewById<LinearLayout>(R.id.btnFb).performClick()
        var signIn: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        TestSupport.waitUntil { signIn = shadowOf(login).nextStartedActivityForResult; signIn != null }
        shadowOf(login).nextStartedActivity // the Facebook screen itself

        // What Facebook's login screen returns: an access token for the granted permissions.
        val request = signIn!!.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)
        val token = AccessToken("fb-token-1", "000000000000000", "fb-user-1", listOf("email", "public_profile"), null, null, null, null, null, null)
        val data = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token))
        shadowOf(login).receiveResult(signIn!!.intent, Activity.RESULT_OK, data)

        TestSupport.waitUntil { FirebaseAuth.getInstance().currentUser != null }
        assertEquals(null, FirebaseAuth.getInstance().currentUser!!.email)
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }
}
