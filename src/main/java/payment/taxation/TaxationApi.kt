/*
 * Declares the payment calls as RxJava Singles: a taxation lookup for an amount and source with
 * optional extra fields, and a transaction result report.
 */
package payment.taxation

import com.cyderen.base.data.models.MasterResponse
import java.util.HashMap
import tv.heyo.app.feature.payment.model.Taxation
import io.reactivex.rxjava3.core.Single as s_2

interface TaxationApi {
    fun fetchTaxation(amount: String, src: String, extras: HashMap<String, String>?): s_2<MasterResponse<Taxation>>
    fun observePayment(src: String, txnId: String, paymentResponse: HashMap<Any, Any>): s_2<*>

}
