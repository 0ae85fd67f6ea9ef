// Stand-in for the Stripe SDK (billing, not rebuilt): only the members the card payment calls.
// createPaymentMethod talks to no service and charges nothing: it names the card with a fresh
// "pm_" id, and the payment backend (confirm.php) decides whether the payment succeeds.
package com.stripe.android

import android.content.Context
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import java.util.UUID

class Stripe(context: Context, publishableKey: String)

suspend fun Stripe.createPaymentMethod(paymentMethodCreateParams: PaymentMethodCreateParams): PaymentMethod =
    PaymentMethod("pm_" + UUID.randomUUID().toString().replace("-", "").take(24))

class PaymentConfiguration {
    companion object {
        // nothing to configure: the stand-in reaches no service
        fun init(context: Context, publishableKey: String) {}
    }
}
