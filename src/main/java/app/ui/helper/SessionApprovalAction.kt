package app.ui.helper

import app.media.callbacks.ProtocolError
import app.ui.publish.PublishActionHandler

/**
 * Approves sessionProposal using approveParams.
 */
class SessionApprovalAction(
    private val sessionProposal: vw.b_2.i_2,
    private val approveParams: vw.c_2.c_3
) : () -> Unit {
    override fun invoke() {
        val approveCb = PublishActionHandler(sessionProposal, 2)
        val rejectCb = ProtocolError(9)

        // Transform the approved namespaces into the sign client's format
        val transformedNamespaces = approveParams.b.mapValues { (_, value) ->
            zv.a_2.d_2.b_2(value.a, value.b, value.c, value.d)
        }

        val params = zv.b_2.a_2(approveParams.a, transformedNamespaces, approveParams.c)

        val onSuccess = vw.e_2(approveCb, approveParams)
        val onError = vw.f_2(rejectCb)

        // Hand the approval to the sign engine; failures go to the error callback
        val signClient = zv.m_2.b
        // This call sits outside the try, so anything it throws reaches the caller.
        signClient.a()
        try {
            signClient.a.b(
                params.a,
                aw.a_2.e(params.b),
                zv.d_2(onSuccess, params),
                zv.e_2(onError)
            )
        } catch (e: Exception) {
            // Exceptions thrown by the call are wrapped and passed to onError instead of
            // propagating.
            onError.invoke(zv.a_2.b_2(e))
        }
    }
}
