package it.cydanex.nightify

import android.content.Context
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.networking.AuthInfo
import it.cydanex.nightify.networking.authInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** What every test starts from: fresh server data, the app pointed at it, no session. */
object TestSupport {
    fun fresh() {
        System.setProperty("nightify.server", StubServer.start())
        StubServer.reset()
        FirebaseAuth.getInstance().signOut()
        authInfo = AuthInfo()
        val ctx = RuntimeEnvironment.getApplication()
        ctx.getSharedPreferences("API", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /** Runs the main looper (and waits for background work) until cond holds. */
    fun waitUntil(timeoutMs: Long = 15000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in ${timeoutMs}ms")
            Thread.sleep(20)
        }
    }
}
