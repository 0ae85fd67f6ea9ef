// Stand-in for Anko (not served): doAsync, startActivity<T> and startActivityForResult<T>, the
// members the app calls, doing the same work.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val background = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }

/** Runs task on a background thread; a throwable it raises is printed, not rethrown. */
fun doAsync(task: () -> Unit): Future<Unit> = background.submit<Unit> {
    try {
        task()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentWith(Intent(this, T::class.java), params))

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    startActivityForResult(intentWith(Intent(this, T::class.java), params), requestCode)

@PublishedApi
internal fun intentWith(intent: Intent, params: Array<out Pair<String, Any?>>): Intent {
    for ((name, value) in params) {
        when (value) {
            null -> intent.putExtra(name, null as Serializable?)
            is CharSequence -> intent.putExtra(name, value)
            is Serializable -> intent.putExtra(name, value)
            else -> throw IllegalArgumentException("Intent extra $name has unsupported type ${value.javaClass.name}")
        }
    }
    return intent
}
