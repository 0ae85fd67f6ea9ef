package it.cydanex.nightify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.auth.LoginActivity
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.networking.AuthInfo
import it.cydanex.nightify.networking.authInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.util.concurrent.CountDownLatch

/** What every test starts from: fresh server data, the app pointed at it, no session. */
object TestSupport {
    fun fresh() {
        System.setProperty("nightify.server", StubServer.start())
        StubServer.reset()
        FirebaseAuth.getInstance().signOut()
        // The sign-in stand-in keeps its accounts, mails and profiles for the whole run: each test starts with none.
        for (name in listOf("accounts", "verifyCodes", "mails", "profiles")) {
            val field = FirebaseAuth::class.java.getDeclaredField(name).apply { isAccessible = true }
            when (val store = field.get(FirebaseAuth.getInstance())) {
                is MutableCollection<*> -> store.clear()
                is MutableMap<*, *> -> store.clear()
            }
        }
        authInfo = AuthInfo()
        val ctx = RuntimeEnvironment.getApplication()
        ctx.getSharedPreferences("API", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /** Points the app at a port where nothing listens, so every request fails to connect; or back at the server. */
    fun offline(off: Boolean = true) {
        System.setProperty("nightify.server", if (off) "http://127.0.0.1:9" else StubServer.start())
    }

    /** Runs the main looper (and waits for background work) until cond holds. */
    fun waitUntil(timeoutMs: Long = 30000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in ${timeoutMs}ms")
            Thread.sleep(20)
        }
    }

    /** A Firebase account (on the stand-in) for an e-mail of the seed, verified, left signed in. */
    fun firebaseUser(email: String, password: String = "password1") {
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword(email, password)
        auth.currentUser!!.sendEmailVerification()
        auth.applyActionCode(auth.outbox.last { it.email == email.lowercase() }.code)
        waitUntil { auth.currentUser?.isEmailVerified == true }
    }

    /** The launcher with a signed-in user of the seed: it looks the user up and opens Home. */
    fun home(email: String = "mario.rossi@example.com"): HomeActivity {
        firebaseUser(email)
        return next(launch()) as HomeActivity
    }

    /** The app's start: the launcher activity, created, started and resumed. */
    fun launch(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Holds the app's network calls (they run one after another on AsyncTask's serial executor). The returned
     * release lets them run and waits until the screen has handled their answers.
     */
    fun holdNetwork(): () -> Unit {
        val held = CountDownLatch(1)
        AsyncTask.SERIAL_EXECUTOR.execute { held.await() }
        return {
            held.countDown()
            val done = CountDownLatch(1)
            AsyncTask.SERIAL_EXECUTOR.execute { done.countDown() }
            waitUntil { done.count == 0L }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Follows the next activity that `from` started (waiting for it), as the system would start it. */
    fun next(from: Activity, timeoutMs: Long = 30000): Activity {
        var intent: Intent? = null
        waitUntil(timeoutMs) { intent = shadowOf(from).nextStartedActivity; intent != null }
        val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
