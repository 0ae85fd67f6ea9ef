package it.cydanex.nightify

import android.os.Looper
import it.cydanex.nightify.auth.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = TestSupport.fresh()

    @Test
    fun launcherShowsTheLoginOptions() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Screen.text(activity)
        for (label in listOf("Accedi con email", "Accedi con Google", "Accedi con Facebook", "Accedi con Apple")) {
            assertTrue("$label in:\n$screen", screen.contains(label))
        }
    }
}
