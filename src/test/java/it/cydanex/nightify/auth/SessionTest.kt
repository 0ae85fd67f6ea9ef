/*
 * Checks how a session is set up at launch and how ServerApi keeps it. A signed-in Firebase user
 * the server knows lands on Home, with the profile in authInfo and a token in the "API"
 * preferences; an unknown one goes to sign-up. A stored token alone later lets the e-mail login
 * skip straight to Home. Calls made while the session is pending or its token has expired wait in
 * authInfo.pendingCalls and run once a lookup completes the session. authInfo is a global, so the
 * tests reset or fill it themselves.
 */
package it.cydanex.nightify.auth

import android.content.Context
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.AuthInfo
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.notifiche.FCMService
import stubserver.Db
import com.google.firebase.auth.FirebaseAuth
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J1 (session at launch) and J19 (keeping it: refresh, 401, queued calls). */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Before
    fun setUp() = TestSupport.fresh()

    /**
     * These are the preferences where the session token is stored under "authtoken"; reading with
     * an empty default makes a missing token fail isNotEmpty.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("API", Context.MODE_PRIVATE)

    @Test
    fun signedInUserAtLaunchLandsOnHomeWithProfileAndStoredSession() {
        // Giving FCMService a device token before launch lets the test check that the token is
        // posted to the server once the session exists.
        Robolectric.setupService(FCMService::class.java).onNewToken("device-mario")
        TestSupport.firebaseUser("mario.rossi@example.com")
        val home = TestSupport.next(TestSupport.launch())
        assertTrue(home is HomeActivity)
        assertEquals("Mario", authInfo.profilo!!.nome)
        assertEquals("1", authInfo.idutente)
        assertTrue(prefs().getString("authtoken", "")!!.isNotEmpty())
        // Polled because the device subscription is sent after the lookup, not before Home opens.
        TestSupport.waitUntil { Db.s.devices["device-mario"] == Pair(1, 0) }
    }

    @Test
    fun unknownAccountAtLaunchOpensSignUp() {
        TestSupport.firebaseUser("nuovo.utente@example.com")
        assertTrue(TestSupport.next(TestSupport.launch()) is FirebaseSignUpActivity)
    }

    @Test
    fun storedSessionSkipsTheMailLoginAndReloadsTheProfile() {
        Robolectric.setupService(FCMService::class.java).onNewToken("device-mario")
        TestSupport.firebaseUser("mario.rossi@example.com")
        TestSupport.launch()
        // The first start is over once its lookup stored the session and posted the subscription.
        TestSupport.waitUntil { prefs().getString("authtoken", "")!!.isNotEmpty() && Db.s.devices["device-mario"] == Pair(1, 0) }
        // A new start of the app: the session is only in the stored credentials.
        authInfo = AuthInfo()
        // The screen the launcher's e-mail button opens.
        val mail = Robolectric.buildActivity(LoginWithMailActivity::class.java).setup().get()
        // LoginWithMailActivity finds the stored token, starts Home and finishes, so no
        // credentials are typed.
        assertTrue(TestSupport.next(mail) is HomeActivity)
        assertTrue(mail.isFinishing)
        // The profile comes from a new lookup that runs after Home starts, and pending clears only
        // when that lookup ends.
        TestSupport.waitUntil { authInfo.profilo?.nome == "Mario" && !authInfo.pending }
    }

    /**
     * Builds an unsigned JWT: a header with alg none, a payload whose exp is two seconds after the
     * epoch so it is long expired, and an empty signature after the last dot. The Base64 flags
     * give the URL-safe, unpadded, single-line segments a JWT uses.
     */
    private fun expiredToken(email: String): String {
        val b64 = { s: String -> android.util.Base64.encodeToString(s.toByteArray(), android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP) }
        return b64("""{"alg":"none"}""") + "." + b64("""{"email":"$email","sub":"x","iat":1,"exp":2}""") + "."
    }

    /**
     * Records whichever callback ServerApi calls, so a test can poll until one of the two fields
     * is set.
     */
    private class Result : ApiCallComplete {
        var data: JSONObject? = null
        var failure: String? = null
        override fun onSuccess(data: JSONObject) { this.data = data }
        override fun onFailure(message: String) { failure = message }
    }

    @Test
    fun callsWaitForTheSessionAndAnExpiredTokenIsRefreshed() {
        TestSupport.firebaseUser("mario.rossi@example.com")
        val ctx = RuntimeEnvironment.getApplication()
        // Pending: a call waits until the lookup the launcher makes completes the session.
        val sapi = ServerApi(ctx)
        val queued = Result()
        sapi.getHomeProducts(queued)
        // No token is known yet, so the call is held in the shared queue instead of being sent.
        assertEquals(1, authInfo.pendingCalls.size)
        // Reads the result of getIdToken's task directly, which works only because that task has
        // already completed; this token is what lets the next lookup go out.
        authInfo.token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result.token
        sapi.utenteGetRequest("mario.rossi@example.com", Result())
        // The lookup completes the session, which releases the queued call.
        TestSupport.waitUntil { queued.data != null || queued.failure != null }
        assertEquals(null, queued.failure)
        assertFalse(authInfo.pending)

        // Expired: calls wait; a call that is sent gets a 401, the token is refreshed through
        // Firebase, the call is sent again and the waiting calls run.
        authInfo.token = expiredToken("mario.rossi@example.com")
        val later = Result()
        sapi.getHomeProducts(later)
        // With the expired token, a new call waits too, leaving exactly one entry in the queue.
        assertEquals(1, authInfo.pendingCalls.size)
        val lookup = Result()
        // The lookup runs on a separate ServerApi instance, yet the call queued through sapi also
        // completes, since the queue lives in authInfo.
        ServerApi(ctx).utenteGetRequest("mario.rossi@example.com", lookup)
        TestSupport.waitUntil { (lookup.data != null || lookup.failure != null) && (later.data != null || later.failure != null) }
        // The profile sits under the reply's Data object; a real name shows the retried call got
        // data and not an error.
        assertEquals("Mario", lookup.data!!.getJSONObject("Data").getString("Nome"))
        assertEquals(null, later.failure)
    }
}
