/*
 * Checks under Robolectric that the app runs with the App application class and that the launcher
 * activity shows all four login option labels.
 */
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
        // Idling the main looper runs what was posted during setup before the screen is read.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Screen.text(activity)
        for (id in listOf(R.string.accedi_email, R.string.accedi_google, R.string.accedi_facebook, R.string.accedi_apple)) {
            val label = activity.getString(id)
            // A label must equal a whole line of the screen text, not merely appear inside one.
            assertTrue("$label in:\n$screen", screen.lines().contains(label))
        }
    }
}
