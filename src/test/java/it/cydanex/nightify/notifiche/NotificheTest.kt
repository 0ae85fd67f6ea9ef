/*
 * Checks notifications. The bottom navigation badge counts the notifications the stub holds as
 * unread, and opening one marks it read and lowers the badge. The FCM service links its token to
 * the user who signs in and shows an incoming data push as a system notification. In the token
 * test, the token arrives before anyone is signed in, so the wait only holds once the launched app
 * has linked it to the signed-in user in the stub.
 */
package it.cydanex.nightify.notifiche

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.R
import it.cydanex.nightify.Screen
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Db

@RunWith(RobolectricTestRunner::class)
class NotificheTest {
    @Before
    fun setUp() = TestSupport.fresh()

    @Test
    fun badgeCountsUnreadAndATapMarksOneRead() {
        val home = TestSupport.home("mario.rossi@example.com")
        val nav = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The seed holds two unread notifications for this user, so the badge starts at 2.
        TestSupport.waitUntil { nav.getBadge(R.id.bottom_notifiche)?.number == 2 }

        nav.selectedItemId = R.id.bottom_notifiche
        // Waiting until position 2 is bound means at least three rows are laid out before the
        // screen text is read.
        TestSupport.waitUntil { home.findViewById<RecyclerView>(R.id.rvNotifiche)?.findViewHolderForAdapterPosition(2) != null }
        val screen = Screen.text(home)
        // The new-event notification is listed above the order notification.
        assertTrue(screen, screen.indexOf("Nuovo evento: Festa di Capodanno") < screen.indexOf("Ordine #1 confermato"))
        val rv = home.findViewById<RecyclerView>(R.id.rvNotifiche)
        // The first row is notification id 2. Tapping it marks the notification read in the stub,
        // and the badge falls to 1.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemNotify).performClick()
        TestSupport.waitUntil { nav.getBadge(R.id.bottom_notifiche)?.number == 1 }
        assertTrue(Db.s.notifiche.first { it.id == 2L }.letta)
    }

    @Test
    fun theDeviceTokenIsSubscribedAndAPushIsShown() {
        val service = Robolectric.setupService(FCMService::class.java)
        service.onNewToken("device-1")
        TestSupport.firebaseUser("giulia.verdi@example.com")
        TestSupport.next(TestSupport.launch())
        // The wait holds only after the launched app has sent the stored token to the stub.
        TestSupport.waitUntil { Db.s.devices["device-1"] == Pair(2, 0) }

        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setMessageId("m1")
            .addData("title", "Nuovo evento").addData("body", "Aperte le prenotazioni").build())
        // A data-only message is still posted as exactly one system notification, titled from its
        // title field.
        val shown = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Nuovo evento", shown.extras.getString(Notification.EXTRA_TITLE))
    }
}
