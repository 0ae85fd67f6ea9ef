/*
 * Covers the profile tab for a seeded user. It checks that the tab shows name and city, that a
 * picked picture is uploaded to the stub and shown, and that logout leads back to login. profile()
 * switches Home to the profile tab and waits for the user's name, so every test starts from a
 * loaded profile.
 */
package it.cydanex.nightify.impostazioni

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.R
import it.cydanex.nightify.Screen
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.auth.LoginActivity
import it.cydanex.nightify.home.HomeActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Db
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImpostazioniTest {
    @Before
    fun setUp() = TestSupport.fresh()

    private fun profile(): HomeActivity {
        val home = TestSupport.home("mario.rossi@example.com")
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bottom_profilo
        TestSupport.waitUntil { Screen.text(home).contains("Mario Rossi") }
        return home
    }

    @Test
    fun profileShowsNameAndCityAndTakesAnUploadedPicture() {
        val home = profile()
        assertTrue(Screen.text(home), Screen.text(home).contains("Roma"))
        val app = RuntimeEnvironment.getApplication()
        // Both permissions are granted up front, so the upload button goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        home.findViewById<View>(R.id.carica).performClick()
        TestSupport.waitUntil { true }
        val chooser = shadowOf(home).nextStartedActivityForResult
        val pic = File(app.cacheDir, "pic.jpg")
        // Writes a 40 × 30 JPEG to the cache and returns its file URI as the chooser's result, as
        // a picked picture would arrive.
        pic.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pic)))

        // The upload reaches the stub's user record. The avatar then shows a bitmap 512 pixels
        // wide, not the 40 of the file written above.
        TestSupport.waitUntil { Db.byEmail("mario.rossi@example.com")!!.Immagine.isNotEmpty() }
        val avatar = home.findViewById<ImageView>(R.id.circleImageView2)
        TestSupport.waitUntil { ((avatar.drawable as? BitmapDrawable)?.bitmap?.width ?: 0) == 512 }
    }

    @Test
    fun logoutReturnsToTheLoginScreen() {
        val home = profile()
        home.findViewById<View>(R.id.containerLogout).performClick()
        // Logout opens the login screen, finishes Home and leaves no signed-in Firebase user.
        assertTrue(TestSupport.next(home) is LoginActivity)
        assertTrue(home.isFinishing)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
