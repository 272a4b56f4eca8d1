/*
 * Implements the taxation calls by building a string-keyed map, serializing it to a JSON request
 * body and passing it to the payment service's start or complete endpoint.
 */
package payment.taxation

import com.cyderen.base.data.models.MasterResponse
import java.util.HashMap
import tv.heyo.app.feature.payment.model.Taxation
import app.media3.toJsonRequestBody
import io.reactivex.rxjava3.core.Single as s_2
import app.payment.PaymentApi
import app.callback2.ResultMapper

class TaxationApiImpl(val paymentService: PaymentApi): TaxationApi {

    override fun fetchTaxation(amount: String, src: String, extras: HashMap<String, String>?): s_2<MasterResponse<Taxation>> {
        val request = hashMapOf("source" to src, "amount" to amount)

        // Extras are merged after the base keys, so an extra named source or amount replaces them;
        // null extras send just those two.
        extras?.let {
            request.putAll(it)
        }

        return paymentService.start(request.toJsonRequestBody())
    }

    override fun observePayment(src: String, txnId: String, paymentResponse: HashMap<Any, Any>): s_2<*> {
        val request = hashMapOf("source" to src, "txn_id" to txnId, "payment_response" to paymentResponse)

        val response = paymentService.complete(request.toJsonRequestBody())
        // Maps the completion response before handing it to the caller
        return response.map { ResultMapper(2).invoke(it)!! }
    }
}
