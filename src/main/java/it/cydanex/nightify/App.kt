/*
 * Sets up the whole app process: it swaps in a locale-adjusted base context, starts the Firebase
 * and Facebook SDKs, and refreshes the Firebase ID token whenever the process returns to the
 * foreground. The system calls attachBaseContext before onCreate, so localeManager is set before
 * onConfigurationChanged can dereference it. The companion holds static handles to the Application
 * and its context, and these work only after onCreate has run. A refreshed token is stored in
 * authInfo.token for networking code to read.
 */
package it.cydanex.nightify

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.language.localization.LocaleManager
import it.cydanex.nightify.networking.authInfo

class App : Application() {

    /**
     * Built in init so it exists before onCreate registers it with the process lifecycle.
     */
    private var lifecycleEventObserver: LifecycleEventObserver

    val fiveMinutesInMillis = 300000L

    var lastTime: Long = 0

    init {
        lifecycleEventObserver = LifecycleEventObserver { lifecycleOwner, event ->
            when (event) {
                // ProcessLifecycleOwner sends ON_RESUME when the app as a whole comes to the
                // foreground, not for each activity.
                Lifecycle.Event.ON_RESUME -> {
                    val currentUser = FirebaseAuth.getInstance().currentUser
                    // Passing true forces a network refresh; with no signed-in user nothing runs,
                    // and a failed task leaves the old token in place.
                    currentUser?.getIdToken(true)?.addOnCompleteListener { task ->
                        try {
                            if (task.isSuccessful) {
                                authInfo.token = task.result.token
                            }

                        } catch (e: Exception) {
                            // Any exception from reading the result stops here, so a bad refresh
                            // never crashes the app.
                            e.record()
                        }
                    }

                }
                else -> {
                }
            }


        }

    }


    companion object {
        var localeManager: LocaleManager? = null
        var application: Application? = null
            private set
        /**
         * Throws a NullPointerException if read before onCreate assigns application.
         */
        val context: Context
            get() = application!!.applicationContext
    }

    override fun onCreate() {
        super.onCreate()

        application = this
        FirebaseApp.initializeApp(applicationContext)
        FacebookSdk.sdkInitialize(this)
        // Registered after the SDKs start, so the resume handler can rely on FirebaseAuth.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleEventObserver)

    }

    override fun attachBaseContext(base: Context?) {
        // Assumes the system passes a non-null context; the wrapped context from setLocale becomes
        // the base for all resources.
        localeManager = LocaleManager(base!!)
        super.attachBaseContext(localeManager!!.setLocale(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the locale again, because a configuration change can bring back the system
        // locale.
        localeManager!!.setLocale(this)
    }

    // Error reporting hook; currently does nothing
    private fun Throwable.record() {}
}
