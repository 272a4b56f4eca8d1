/*
 * Success callback that clears the loading flag and emits the server's payment response as a
 * one-time event. Both writes use postValue, so any thread may call it.
 */
package app.payment

import tv.heyo.app.feature.payment.model.ServerResponsePayment
import app.media3.ConsumableEvent

class PaymentSuccessFunction(private val viewModel: PaymentViewModel) :
    (ServerResponsePayment) -> Unit {

    override fun invoke(payment: ServerResponsePayment) {
        viewModel.loading.postValue(false)
        viewModel.paymentResult.postValue(ConsumableEvent(payment))
    }
}
