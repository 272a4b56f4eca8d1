/*
 * Error callback for payment requests. It stops loading, shows a generic retry message, emits a
 * FAILURE result and passes the throwable to logError.
 */
package app.payment

import glip.gg.R
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.payment.model.ServerResponsePayment
import app.media3.ConsumableEvent

class PaymentRejectedFunction(private val viewModel: PaymentViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        with(viewModel) {
            loading.postValue(false)
            // setValue needs the main thread and applies at once, while the surrounding postValue
            // calls are queued.
            errorMessage.setValue(
                ConsumableEvent(HeyoApplication.instance.getString(R.string.something_went_wrong_try_again))
            )
            paymentResult.postValue(ConsumableEvent(ServerResponsePayment("FAILURE", "")))
        }
        PaymentViewModel.logError(e)
    }
}
