/*
 * Exercises the address list reached from the profile tab against the stub server. It covers
 * editing an address, swiping a row to delete it behind a confirmation dialog, saving a form whose
 * address failed to load, and deleting the account. swipe sends real touch events and then waits
 * for a dialog that is new. shown() redraws the list and returns a row's text only while the row
 * sits in place, so it can tell a row still moved aside from one that is back. Some tests change
 * Db.s mid-test to play a change made elsewhere.
 */
package it.cydanex.nightify.listaindirizzi

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.Ui
import it.cydanex.nightify.auth.LoginActivity
import it.cydanex.nightify.flussoordine.ModificaIndirizzoSpedizione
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
import org.robolectric.shadows.ShadowToast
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
        // Polls for a showing dialog that is not the one passed as after, so that a chain of
        // dialogs is pressed one at a time.
        var d: Dialog? = null
        TestSupport.waitUntil { d = ShadowDialog.getLatestDialog(); d != null && d !== after && d!!.isShowing }
        // The platform and AppCompat AlertDialog are separate classes, so each gets its own
        // branch. Any other dialog is returned without a press.
        when (val dialog = d) {
            is android.app.AlertDialog -> dialog.getButton(which).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(which).performClick()
        }
        return d!!
    }

    /** Drags the row at [position] to the left edge, as a finger would; the list then asks for confirmation. */
    private fun swipe(rv: RecyclerView, position: Int): Dialog {
        // Kept so that the wait below accepts only a dialog raised by this swipe.
        val before = ShadowDialog.getLatestDialog()
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        // The finger goes down 10 px from the right edge, then passes width-60, 0.6 and 0.3 of the
        // width and ends 10 px from the left.
        val xs = listOf(rv.width - 10f, rv.width - 60f, rv.width * 0.6f, rv.width * 0.3f, 10f)
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0))
        // Each move comes 20 ms after the previous one (t+20 to t+80), and the lift follows at
        // t+120, so the gesture reads as a drag.
        xs.drop(1).forEachIndexed { i, x -> rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * (i + 1), MotionEvent.ACTION_MOVE, x, y, 0)) }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10f, y, 0))
        // Two seconds of main-looper time let the swipe's settle animation finish before the
        // dialog is looked for.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        TestSupport.waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
        return ShadowDialog.getLatestDialog()
    }

    /** The address the row at [position] shows in place; drawing the list is what moves a swiped row aside. */
    private fun shown(rv: RecyclerView, position: Int): String? {
        rv.draw(Canvas(Bitmap.createBitmap(rv.width, rv.height, Bitmap.Config.ARGB_8888)))
        // A row whose translationX is not zero is still swiped aside, so null is returned until it
        // is back in place.
        return rv.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.translationX == 0f }
            ?.findViewById<TextView>(R.id.indirizzo)?.text?.toString()
    }

    @Test
    fun afterAnEditSwipingLeftNamesTheEditedAddressAndDeletesItOnConfirmation() {
        val screen = addresses()
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerViewIndirizzi)
        TestSupport.waitUntil { shown(rv, 1) == "Via del Corso 200, 00186, Roma" }
        // Open the second address, change it, save, and come back to the list.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Pausing and later resuming the list by hand makes it reload on return, so the edited
        // text appears.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen)
        val form = TestSupport.next(screen) as ModificaIndirizzoSpedizione
        val street = form.findViewById<EditText>(R.id.txtSpedIndirizzo)
        TestSupport.waitUntil { street.text.toString() == "Via del Corso" }
        street.setText("Via Nazionale")
        form.findViewById<View>(R.id.buttonSave).performClick()
        TestSupport.waitUntil { form.isFinishing }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen)
        TestSupport.waitUntil { shown(rv, 1) == "Via Nazionale 200, 00186, Roma" }

        val cancelled = swipe(rv, 1)
        // The dialog names the address being deleted, already in its edited form.
        assertTrue(cancelled.findViewById<TextView>(android.R.id.message).text.contains("Via Nazionale 200"))
        (cancelled as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button puts the row back in place with the same text.
        TestSupport.waitUntil { shown(rv, 1) == "Via Nazionale 200, 00186, Roma" }

        val confirmed = swipe(rv, 1)
        assertTrue(confirmed.findViewById<TextView>(android.R.id.message).text.contains("Via Nazionale 200"))
        (confirmed as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirmation, one row is left, and of user 1's addresses only ID 1 remains in the
        // stub.
        TestSupport.waitUntil { rv.adapter!!.itemCount == 1 && rv.childCount == 1 }
        assertEquals(listOf(1), Db.s.indirizzi.filter { it.ID_utente == 1 }.map { it.ID })
    }

    @Test
    fun aSwipeDismissedOrWhoseDeleteFailsLeavesTheRowInPlace() {
        val screen = addresses()
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerViewIndirizzi)
        TestSupport.waitUntil { shown(rv, 1) == "Via del Corso 200, 00186, Roma" }
        swipe(rv, 1).cancel() // back, or a tap outside the dialog
        // A dismissed dialog must also restore the row, within 3000 ms.
        TestSupport.waitUntil(3000) { shown(rv, 1) == "Via del Corso 200, 00186, Roma" }
        val confirmed = swipe(rv, 1)
        Db.s.indirizzi.removeIf { it.ID == 2 } // deleted meanwhile on another device
        (confirmed as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The stub's not-found answer is shown in a toast, and the row comes back instead of
        // disappearing.
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Impossibile eliminare: Indirizzo non trovato" }
        TestSupport.waitUntil(3000) { shown(rv, 1) == "Via del Corso 200, 00186, Roma" }
    }

    @Test
    fun saveTappedAfterTheAddressFailedToLoadDoesNothing() {
        val screen = addresses()
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerViewIndirizzi)
        TestSupport.waitUntil { shown(rv, 1) == "Via del Corso 200, 00186, Roma" }
        Db.s.indirizzi.removeIf { it.ID == 2 } // deleted meanwhile on another device
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val form = TestSupport.next(screen) as ModificaIndirizzoSpedizione
        // Loading the removed address fails with this toast, so the form has nothing loaded when
        // Save is tapped.
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Indirizzo non trovato" }
        // A crash in the tap's coroutine would reach the main thread's uncaught-exception handler,
        // not the test. Such crashes are therefore collected here, and the previous handler is put
        // back in finally.
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> crashes += e } // where a tap's coroutine reports a crash
        try {
            form.findViewById<View>(R.id.buttonSave).performClick()
            Ui.later()
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun deletingTheAccountTakesTwoConfirmationsAndEndsAtLoginEvenIfTheLastDialogIsCancelled() {
        val screen = addresses()
        screen.findViewById<View>(R.id.containerDeleteAccount).performClick()
        val first = press(DialogInterface.BUTTON_POSITIVE)
        val second = press(DialogInterface.BUTTON_POSITIVE, first)
        press(DialogInterface.BUTTON_NEGATIVE, second) // "Annulla" on "Account eliminato": the account is gone all the same
        // Login opens, and the stub no longer knows the user.
        assertTrue(TestSupport.next(screen) is LoginActivity)
        assertNull(Db.byEmail("mario.rossi@example.com"))
    }
}
