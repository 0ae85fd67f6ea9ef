/*
 * Handles push messages on the device: onNewToken stores each new registration token in private
 * preferences, where getToken reads it back for the notifications screen, and onMessageReceived
 * turns each message into a system notification that opens LoginActivity.
 */
package it.cydanex.nightify.notifiche

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import it.cydanex.nightify.R
import it.cydanex.nightify.auth.LoginActivity

/** Push messaging: keeps this device's token and shows the messages it receives. */
class FCMService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Title and body prefer the notification payload, then the data keys, then the app name or
        // an empty string.
        val title = message.notification?.title ?: message.data["title"] ?: getString(R.string.app_name)
        val body = message.notification?.body ?: message.data["body"] ?: ""
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O; creating a channel whose id already exists changes
        // nothing, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val open = PendingIntent.getActivity(this, 0, Intent(this, LoginActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // The id is the message id's hash, so a message delivered twice replaces its own
        // notification; without a message id the low 32 bits of the current time are used.
        manager.notify(message.messageId?.hashCode() ?: System.currentTimeMillis().toInt(), notification)
    }

    companion object {
        private const val PREFS = "FCM"
        private const val KEY_TOKEN = "token"
        private const val CHANNEL = "nightify"

        /** The token kept from onNewToken; "" until one arrives. */
        fun getToken(context: Context): String =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "") ?: ""
    }
}
