/*
 * Dialog fragment that shows a DatePicker with OK and Cancel buttons. newInstance stores the
 * listener and the start date in fields, and the setters store theme, text and color overrides.
 * onCreate picks the dialog theme from themeDark, and onCreateView inflates the layout, loads the
 * start date into the picker and applies any overrides to the buttons. Because these values are
 * only read in onCreate and onCreateView, the setters must run before the dialog is created.
 */
package it.cydanex.nightify.customViews.materialdatepicker.date

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import it.cydanex.nightify.R

/**
 * Date picker dialog on the amdp_ layouts. OK passes the picked date to the listener (month
 * zero-based) and closes; Cancel only closes.
 */
class DatePickerFragmentDialog : DialogFragment() {

    fun interface OnDateSetListener {
        fun onDateSet(view: DatePickerFragmentDialog, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    private var listener: OnDateSetListener? = null
    /**
     * Start date for the picker; monthOfYear is zero-based, as DatePicker.updateDate expects, so 0
     * is January and 11 is December.
     */
    private var year = 0
    private var monthOfYear = 0
    private var dayOfMonth = 1
    private var themeDark = false
    /**
     * Null means the button keeps the text and color from the layout.
     */
    private var okColor: Int? = null
    private var cancelColor: Int? = null
    private var okText: String? = null
    private var cancelText: String? = null

    fun setThemeDark(dark: Boolean) { themeDark = dark }
    /**
     * Color.parseColor throws IllegalArgumentException for a string it can't read, such as "red0";
     * "#FF0000" parses to opaque red.
     */
    fun setOkColor(color: String) { okColor = Color.parseColor(color) }
    fun setCancelColor(color: String) { cancelColor = Color.parseColor(color) }
    fun setOkText(text: String) { okText = text }
    fun setCancelText(text: String) { cancelText = text }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, if (themeDark) R.style.Theme_MaterialComponents_Dialog else R.style.Theme_MaterialComponents_Light_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.amdp_date_picker_dialog, container, false)
        val picker = view.findViewById<DatePicker>(R.id.amdp_date_picker)
        picker.updateDate(year, monthOfYear, dayOfMonth)
        view.findViewById<Button>(R.id.amdp_ok).apply {
            okText?.let { text = it }
            okColor?.let { setTextColor(it) }
            setOnClickListener {
                // The picker's values are read at click time, so the listener gets the date the
                // user moved to, not the start date.
                listener?.onDateSet(this@DatePickerFragmentDialog, picker.year, picker.month, picker.dayOfMonth)
                dismiss()
            }
        }
        view.findViewById<Button>(R.id.amdp_cancel).apply {
            cancelText?.let { text = it }
            cancelColor?.let { setTextColor(it) }
            setOnClickListener { dismiss() }
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: OnDateSetListener, year: Int, monthOfYear: Int, dayOfMonth: Int) =
            DatePickerFragmentDialog().also {
                it.listener = listener
                it.year = year
                it.monthOfYear = monthOfYear
                it.dayOfMonth = dayOfMonth
            }
    }
}
