package it.cydanex.nightify

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Driving views as a finger would: find what shows a text, tap it, let the clock run. */
object Ui {
    /** The shown text view under root whose text is [text], or null. */
    fun find(root: View, text: String): TextView? {
        if (!root.isShown) return null
        if (root is TextView && root.text?.toString()?.trim() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the view showing [text]: the nearest ancestor that takes clicks. */
    fun tap(root: View, text: String) {
        var v: View = find(root, text) ?: throw AssertionError("no '$text' in:\n" + Screen.lines(root).joinToString("\n"))
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** Lets [ms] pass on the main looper's clock (delayed posts, debounce windows). */
    fun later(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
