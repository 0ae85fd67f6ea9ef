/*
 * A bottom sheet with a CalendarView. In setMinDate mode only today or later can be picked.
 * Otherwise the calendar opens about 20 years back and caps selection at today. The tapped day is
 * kept as epoch milliseconds in a local variable that the confirm button hands to onConfirm. If no
 * day has been tapped, the button shows a toast instead.
 */
package it.cydanex.nightify.bottomSheets

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.cydanex.nightify.R
import java.util.Calendar

// Every parameter has a default, so the system can recreate the sheet through the no-argument constructor.
class DatePickerBottomSheetDialog(
    val setMinDate: Boolean = false,
    val mContext: Context? = null,
    val onConfirm: (Long) -> Unit = {}
) : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_date_dialog, container, false);
    }

    private fun convertToMillis(year: Int, month: Int, day: Int): Long {
        val calendar = Calendar.getInstance()
        // The indexed set(year, month, date) keeps the current time of day, so the result carries
        // the call's hour, not midnight. The month is 0-based, as CalendarView supplies it.
        calendar[year, month] = day
        return calendar.timeInMillis
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (setMinDate) requireView().findViewById<CalendarView>(R.id.calendar_view).minDate =
            System.currentTimeMillis() else {
            requireView().findViewById<CalendarView>(R.id.calendar_view).date =
                System.currentTimeMillis() - (365L * 20 * 24 * 60 * 60 * 1000)
            requireView().findViewById<CalendarView>(R.id.calendar_view).maxDate =
                System.currentTimeMillis()
        }
        // 0 means nothing has been picked. The date shown initially is not reported until the user
        // taps a day, so confirming straight away reaches the toast.
        var selectedDate: Long = 0
        requireView().findViewById<CalendarView>(R.id.calendar_view)
            .setOnDateChangeListener { view, year, month, dayOfMonth ->
                selectedDate = convertToMillis(year, month, dayOfMonth)
                Log.e(
                    "Scroller",
                    "$view , $year, $month, $dayOfMonth"
                )
            }
        requireView().findViewById<AppCompatButton>(R.id.confirm_btn).setOnClickListener {
            if (selectedDate == 0L) {
                try {
                    // mContext defaults to null. Any exception from building or showing the toast
                    // is ignored, and the click then does nothing further.
                    val toast = Toast.makeText(
                        mContext,
                        "Please select a Date First",
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                } catch (ignore: Exception) {
                }
                return@setOnClickListener
            }
            // The sheet does not dismiss itself here, so closing it is left to onConfirm or to the
            // user.
            onConfirm(selectedDate)
        }
    }
}
