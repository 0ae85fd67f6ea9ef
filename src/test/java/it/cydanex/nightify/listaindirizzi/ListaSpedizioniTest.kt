package it.cydanex.nightify.listaindirizzi

import android.app.Dialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.auth.LoginActivity
import it.cydanex.nightify.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Db
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ListaSpedizioniTest {
    @Before
    fun setUp() = TestSupport.fresh()

    private fun addresses(): ListaSpedizioniActivity {
        val home = TestSupport.home("mario.rossi@example.com")
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bottom_profilo
        TestSupport.waitUntil { home.findViewById<View>(R.id.containerIndirizzi) != null }
        home.findViewById<View>(R.id.containerIndirizzi).performClick()
        return TestSupport.next(home) as ListaSpedizioniActivity
    }

    /** Presses a button of the dialog on top, once it is there. */
    private fun press(which: Int, after: Dialog? = null): Dialog {
        var d: Dialog? = null
        TestSupport.waitUntil { d = ShadowDialog.getLatestDialog(); d != null && d !== after && d!!.isShowing }
        when (val dialog = d) {
            is android.app.AlertDialog -> dialog.getButton(which).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(which).performClick()
        }
        return d!!
    }

    @Test
    fun swipingAnAddressLeftDeletesItAfterConfirmation() {
        val screen = addresses()
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerViewIndirizzi)
        TestSupport.waitUntil { rv.findViewHolderForAdapterPosition(1) != null }
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        val xs = listOf(rv.width - 10f, rv.width - 60f, rv.width * 0.6f, rv.width * 0.3f, 10f)
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0))
        xs.drop(1).forEachIndexed { i, x -> rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * (i + 1), MotionEvent.ACTION_MOVE, x, y, 0)) }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10f, y, 0))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        press(DialogInterface.BUTTON_POSITIVE)
        TestSupport.waitUntil { rv.adapter!!.itemCount == 1 }
        assertEquals(listOf(1), Db.s.indirizzi.filter { it.ID_utente == 1 }.map { it.ID })
    }

    @Test
    fun deletingTheAccountTakesTwoConfirmationsAndEndsAtLogin() {
        val screen = addresses()
        screen.findViewById<View>(R.id.containerDeleteAccount).performClick()
        val first = press(DialogInterface.BUTTON_POSITIVE)
        val second = press(DialogInterface.BUTTON_POSITIVE, first)
        press(DialogInterface.BUTTON_POSITIVE, second)
        assertTrue(TestSupport.next(screen) is LoginActivity)
        assertNull(Db.byEmail("mario.rossi@example.com"))
    }
}
