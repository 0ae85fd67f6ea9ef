/*
 * Reports each release of the Back key to an optional listener before the input method handles it,
 * then passes the key on to the usual handling.
 */
package it.cydanex.nightify.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/** An EditText that tells its listener when Back closes the keyboard. */
class CustomEditText : AppCompatEditText {
    private var listener: MyEditTextListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setOnBackPressListener(l: MyEditTextListener?) {
        listener = l
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_UP fires, so a press, with its down and its up event, calls the listener
        // once; with no listener set, nothing is called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            listener?.callback()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    abstract class MyEditTextListener {
        abstract fun callback()
    }
}
