// Server replacement, payment part: plain stand-ins for the Stripe backend (init.php, confirm.php) and
// the PayPal Orders API (token, create, approve page, capture). They decline by default; only a test's
// own call may set Billing.cardPaid / Billing.paypalApproved (reset() clears both).
package stubserver

object Billing {
    /** Stripe: confirm.php accepts the card only when true. */
    @Volatile @JvmStatic var cardPaid = false
    /** PayPal: the approve page approves and capture completes only when true. */
    @Volatile @JvmStatic var paypalApproved = false

    internal class Intent(val id: String, val secret: String, val ordine: Int, var status: String)
    internal class PaypalOrder(val id: String, val amount: String, val currency: String, val ref: String, var status: String, var capture: String = "")

    internal val intents = mutableMapOf<String, Intent>()
    internal val paypal = mutableMapOf<String, PaypalOrder>()

    internal fun reset() {
        cardPaid = false
        paypalApproved = false
        intents.clear()
        paypal.clear()
    }

    /** True when the transaction id is a succeeded Stripe intent of this order, or a completed PayPal capture. */
    internal fun settled(tx: String, o: Ordine) =
        intents[tx]?.let { it.ordine == o.ID_ordine && it.status == "succeeded" }
            ?: paypal.values.any { (it.capture == tx || it.id == tx) && it.status == "COMPLETED" && (it.ref.isEmpty() || it.ref == o.ID_ordine.toString()) }
}

private fun unpaidOrder(id: Int, shopToken: String) = Db.s.ordini.find { it.ID_ordine == id && it.Shop_token == shopToken && it.ID_ordine_esito == 1 }

// ---- Stripe backend (backendUrl + "init.php" / "confirm.php") ------------------------------------

fun stripeInit(r: Req): Resp {
    val o = unpaidOrder(r.int("ID_ordine"), r["Shop_token"]) ?: return json(mapOf("error" to "Ordine non pagabile"), 400)
    val id = "pi_" + hex(12)
    val i = Billing.Intent(id, id + "_secret_" + hex(12), o.ID_ordine, "requires_payment_method")
    Billing.intents[i.id] = i
    return json(mapOf("payKey" to i.secret, "intent" to i.id))
}

fun stripeConfirm(r: Req): Resp {
    val i = Billing.intents[r["id"]]
    val o = i?.let { Db.s.ordini.find { o -> o.ID_ordine == it.ordine && o.ID_ordine == r.int("ID_ordine") && o.Shop_token == r["Shop_token"] } }
        ?: return json(mapOf("status" to "stripeerror", "message" to "Pagamento non valido"))
    if (i.status == "succeeded") return json(mapOf("status" to "ok"))
    if (!Billing.cardPaid) return json(mapOf("status" to "carderror", "message" to "Carta rifiutata"))
    i.status = "succeeded"
    if (o.ID_ordine_esito != 1) return json(mapOf("status" to "notifyfailed"))
    paga(o, i.id)
    return json(mapOf("status" to "ok"))
}

// ---- PayPal Orders API ---------------------------------------------------------------------------

fun paypalToken(r: Req): Resp = json(mapOf("access_token" to "A21" + hex(16), "token_type" to "Bearer", "expires_in" to 32400))

private fun paypalError(code: Int, name: String, issue: String) = json(mapOf("name" to name, "details" to listOf(mapOf("issue" to issue))), code)

fun paypalCreate(r: Req): Resp {
    // Only the first purchase unit's amount and reference_id are read; PayPal requires an intent
    // field and rejects a create without one, but this stub accepts the request anyway.
    val unit = r.json?.getAsJsonArray("purchase_units")?.firstOrNull()?.asJsonObject
    val amount = unit?.getAsJsonObject("amount") ?: return paypalError(400, "INVALID_REQUEST", "MISSING_REQUIRED_PARAMETER")
    val o = Billing.PaypalOrder(hex(8).uppercase(), amount.get("value").asString, amount.get("currency_code")?.asString ?: "EUR",
        unit.get("reference_id")?.asString ?: "", "CREATED")
    Billing.paypal[o.id] = o
    val base = StubServer.base
    return json(mapOf("id" to o.id, "status" to o.status, "links" to listOf(
        mapOf("href" to "$base/v2/checkout/orders/${o.id}", "rel" to "self", "method" to "GET"),
        mapOf("href" to "$base/checkoutnow?token=${o.id}", "rel" to "approve", "method" to "GET"),
        mapOf("href" to "$base/v2/checkout/orders/${o.id}/capture", "rel" to "capture", "method" to "POST")
    )), 201)
}

/** The approve page: redirects to .../paypal/success when approved, else to .../paypal/cancel. */
fun paypalApprove(r: Req): Resp {
    val o = Billing.paypal[r["token"]]
    if (o != null && Billing.paypalApproved) o.status = "APPROVED"
    // The buyer goes to fixed /paypal/success or /paypal/cancel paths on this server, whereas
    // PayPal redirects to the return or cancel URL given when the order was created.
    val to = "${StubServer.base}/paypal/${if (o?.status == "APPROVED") "success" else "cancel"}?token=${r["token"]}"
    return Resp(302, "<html><body><a href=\"$to\">$to</a></body></html>".toByteArray(), "text/html", mapOf("Location" to to))
}

fun paypalCapture(r: Req): Resp {
    val o = Billing.paypal[r.path.split("/")[4]] ?: return paypalError(404, "RESOURCE_NOT_FOUND", "INVALID_RESOURCE_ID")
    if (o.status == "COMPLETED") return paypalError(422, "UNPROCESSABLE_ENTITY", "ORDER_ALREADY_CAPTURED")
    // PayPal refuses to capture an order the payer has not approved, but here
    // Billing.paypalApproved alone also lets a CREATED order be captured.
    if (o.status != "APPROVED" && !Billing.paypalApproved) return paypalError(422, "UNPROCESSABLE_ENTITY", "ORDER_NOT_APPROVED")
    o.status = "COMPLETED"
    o.capture = hex(8).uppercase()
    val amount = mapOf("currency_code" to o.currency, "value" to o.amount)
    return json(mapOf("id" to o.id, "status" to "COMPLETED",
        "payer" to mapOf("name" to mapOf("given_name" to "Test", "surname" to "Buyer"), "email_address" to "buyer@example.com", "payer_id" to "TESTBUYER01"),
        "purchase_units" to listOf(mapOf("reference_id" to o.ref, "payments" to mapOf("captures" to listOf(
            mapOf("id" to o.capture, "status" to "COMPLETED", "amount" to amount)))))), 201)
}
