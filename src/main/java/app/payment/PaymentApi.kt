package app.payment

import com.cyderen.base.data.models.MasterResponse
import n50.a_2
import n50.o_2
import okhttp3.RequestBody
import tv.heyo.app.feature.payment.model.ServerResponsePayment
import tv.heyo.app.feature.payment.model.Taxation
import xx.s_2

/**
 * Both calls post a raw request body; start yields a Taxation, complete a ServerResponsePayment.
 */
interface PaymentApi {

    @o_2("v1/payment/start")
    fun start(@a_2 body: RequestBody): s_2<MasterResponse<Taxation>>

    @o_2("v1/payment/complete")
    fun complete(@a_2 body: RequestBody): s_2<MasterResponse<ServerResponsePayment>>
}
