package it.cydanex.nightify

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

/** What a screen shows: the text of every visible text view and field, one a line, in layout order. */
object Screen {
    fun text(activity: Activity): String = lines(activity.window.decorView).joinToString("\n")

    fun lines(v: View): List<String> {
        if (!v.isShown) return emptyList()
        val out = ArrayList<String>()
        if (v is TextView) {
            val t = v.text?.toString()?.trim().orEmpty()
            val hint = (v as? EditText)?.hint?.toString().orEmpty()
            when {
                t.isNotEmpty() -> out.add(if (v is EditText) "[$t]" else t)
                hint.isNotEmpty() -> out.add("[$hint]")
            }
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(lines(v.getChildAt(i)))
        return out
    }
}
