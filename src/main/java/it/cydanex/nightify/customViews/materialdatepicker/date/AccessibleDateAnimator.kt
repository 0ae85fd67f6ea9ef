package it.cydanex.nightify.customViews.materialdatepicker.date

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewAnimator

/**
 * The animator of the amdp_ date picker layout; it holds the DatePicker.
 */
class AccessibleDateAnimator(context: Context, attrs: AttributeSet?) : ViewAnimator(context, attrs)
