package it.cydanex.nightify

import android.os.Looper
import it.cydanex.nightify.auth.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The start (README): the server replacement on a free port of 127.0.0.1, the app pointed at it,
 * the launcher activity started under Robolectric with the real manifest and App, and what its
 * screen shows printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        System.setProperty("nightify.server", StubServer.start())
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("== " + activity.javaClass.simpleName + " ==")
        println(Screen.text(activity))
    }
}
