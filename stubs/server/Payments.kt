// Part of the app's backend stand-in (stubs/server; see Server.kt): payments (app/payment/PaymentApi.kt). Payment is
// billing, so this is a plain billing stand-in: start records an order (amount, what it pays for) and answers it
// as the app shows it, with a checkout token; complete records what the checkout reported but never marks the
// order paid (no money can reach this machine), so it answers the order unpaid. Only a test's own call may set a
// payment paid, and only in the checkout stand-in (its test answer): the order here stays unpaid.
package server

import com.google.gson.JsonObject
import tv.heyo.app.feature.payment.model.ServerResponsePayment
import tv.heyo.app.feature.payment.model.Taxation

/** An order: [amount] for [paymentFor] ([paymentForId]); [status] stays "UNPAID". */
class PaymentOrderRecord(
    var id: String = "",
    var user: String = "",
    var amount: String = "",
    var source: String = "",
    var paymentFor: String = "",
    var paymentForId: String = "",
    var token: String = "",
    var status: String = "UNPAID",
    var checkout: JsonObject? = null,
    var createdAt: String = "",
)

fun registerPayments(router: Router, store: Store) {
    val orders = store.table<PaymentOrderRecord>("paymentOrders")
    router.post("v1/payment/start") { call ->
        val me = store.user(call.user())
        val body = call.json()
        fun text(name: String) = body.get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        val amount = text("amount")
        if ((amount.toDoubleOrNull() ?: 0.0) <= 0.0) return@post refusal("Enter an amount to pay.")
        val order = PaymentOrderRecord(store.newId(), me.id, amount, text("source"), text("payment_for"), text("payment_for_id"),
            store.newId(), createdAt = store.now())
        orders += order
        ok(Taxation(order.id, order.token, me.id, me.phone, me.email, order.source))
    }
    router.post("v1/payment/complete") { call ->
        val body = call.json()
        val id = body.get("txn_id")?.asString
        val order = orders.firstOrNull { it.id == id && it.user == call.user() } ?: throw Refused(404, "No such order.")
        order.checkout = body
        ok(ServerResponsePayment(order.status, order.id))
    }
}
