/*
 * Builds the intent that opens the payment activity for a chat group superchat. The callback is
 * invoked with a payment mode string, and the intent carries the amount as text, a params map with
 * the group id and a source tag.
 */
package app.chat.callbacks

import android.content.Intent
import app.model.items.PlayerInstaMediaData
import app.symero.adapter.MediaAdapter
import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.payment.PaymentActivity

class PaymentCallback(
    private val amount: Int,
    private val kind: Int,
    private val target: Any
) : Function1<Any?, Unit> {

    /**
     * Kind 0 starts a superchat payment for the fragment's group; other kinds do nothing.
     */
    override fun invoke(p1: Any?) {
        return when (kind) {
            0 -> {
                // These casts throw if p1 is not a String or if target is not a
                // MessageListFragment.
                val mode = p1 as String
                val fragment = target as MessageListFragment

                val hashMsg = HashMap<String, Any?>()
                hashMsg["payment_for"] = "superchat"
                hashMsg["payment_for_id"] = fragment.group.id

                // Only the exact strings "paytm" and "razorpay" are accepted, mapped to PAYTM and
                // RAZORPAY. Any other mode, even one that differs only in case, throws before any
                // activity starts.
                val intent = when (mode) {
                    "paytm" -> Intent(fragment.requireContext(), PaymentActivity::class.java).apply {
                        putExtra("amount", amount.toString())
                        putExtra("params", hashMsg)
                        putExtra("source", "PAYTM")
                    }
                    "razorpay" -> Intent(fragment.requireContext(), PaymentActivity::class.java).apply {
                        putExtra("amount", amount.toString())
                        putExtra("params", hashMsg)
                        putExtra("source", "RAZORPAY")
                    }
                    else -> throw IllegalArgumentException("Invalid payment mode selected")
                }
                // The payment outcome comes back to the fragment's onActivityResult with request
                // code 1011.
                fragment.startActivityForResult(intent, 1011)
            }
            else -> Unit
        }
    }
}
