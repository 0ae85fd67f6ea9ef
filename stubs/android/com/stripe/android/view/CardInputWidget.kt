// Stand-in for the Stripe SDK's card entry view (billing, not rebuilt): a row of three fields,
// card number, expiry (MM/YY) and CVC. paymentMethodCreateParams is null unless the number passes
// the Luhn check, the expiry month has not passed and the CVC has 3 or 4 digits.
package com.stripe.android.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.stripe.android.model.PaymentMethodCreateParams
import java.util.Calendar

class CardInputWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val cardNumber = field("1234 1234 1234 1234", InputType.TYPE_CLASS_NUMBER, 2f)
    private val expiryDate = field("MM/YY", InputType.TYPE_CLASS_DATETIME, 1f)
    private val cvc = field("CVC", InputType.TYPE_CLASS_NUMBER, 1f)

    val paymentMethodCreateParams: PaymentMethodCreateParams?
        get() {
            val number = cardNumber.text.toString().replace(" ", "")
            if (number.length !in 13..19 || !number.all { it.isDigit() } || !luhn(number)) return null
            val expiry = Regex("""(\d{2})\s*/?\s*(\d{2})""").matchEntire(expiryDate.text.trim()) ?: return null
            val month = expiry.groupValues[1].toInt()
            val year = 2000 + expiry.groupValues[2].toInt()
            val now = Calendar.getInstance()
            if (month !in 1..12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) return null
            if (!Regex("""\d{3,4}""").matches(cvc.text.trim())) return null
            return PaymentMethodCreateParams()
        }

    private fun field(hint: String, type: Int, weight: Float) = EditText(context).also {
        it.hint = hint
        it.inputType = type
        addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, weight))
    }

    private fun luhn(number: String) = number.reversed().mapIndexed { i, c ->
        val d = (c - '0') * (if (i % 2 == 1) 2 else 1)
        if (d > 9) d - 9 else d
    }.sum() % 10 == 0
}
