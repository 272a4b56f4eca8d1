/*
 * Declares the two Retrofit POST calls of a payment flow. Each sends a raw RequestBody and returns
 * an RxJava 3 Single of MasterResponse: start carries Taxation and complete carries
 * ServerResponsePayment.
 */
package app.payment

import com.cyderen.base.data.models.MasterResponse
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2
import okhttp3.RequestBody
import tv.heyo.app.feature.payment.model.ServerResponsePayment
import tv.heyo.app.feature.payment.model.Taxation
import io.reactivex.rxjava3.core.Single as s_2

interface PaymentApi {

    @o_2("v1/payment/start")
    fun start(@a_2 body: RequestBody): s_2<MasterResponse<Taxation>>

    @o_2("v1/payment/complete")
    fun complete(@a_2 body: RequestBody): s_2<MasterResponse<ServerResponsePayment>>
}
