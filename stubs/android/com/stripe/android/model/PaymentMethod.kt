// Stand-in for the Stripe SDK's payment method models (billing, not rebuilt): only what the card
// payment reads. The create params carry no card data, since no service receives them.
package com.stripe.android.model

class PaymentMethod(val id: String?)

class PaymentMethodCreateParams
