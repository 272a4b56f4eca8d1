/*
 * Exposes attribution-measurement calls as suspend functions. The abstract class defines the API,
 * and the nested platform class implements it with the system MeasurementManager. Each implemented
 * call wraps a callback-based manager method in suspendCancellableCoroutine and passes the
 * continuation as an OutcomeReceiver. The caller then resumes with the result, or the reported
 * exception is thrown.
 */
package app.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementClient {
    abstract suspend fun getApiStatus(): Int

    abstract suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    )


    abstract suspend fun registerTrigger(topOriginUri: Uri)


    class PlatformMeasurementClient(
        context: Context
    ) : MeasurementClient() {
        // Looked up once when the client is built; every manager call below goes through this
        // instance.
        val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)


        // Resolves to the Int status the platform delivers to the receiver; an error reported by
        // the manager is rethrown from here.
        override suspend fun getApiStatus(): Int =
            suspendCancellableCoroutine { cont ->
                manager.getMeasurementApiStatus(
                    DirectExecutor(),
                    cont.asOutcomeReceiver()
                )
            }


        override suspend fun registerSource(
            attributionSource: Uri,
            inputEvent: InputEvent?
        ) {
            // The success value is discarded, hence the Any type, so the function simply returns
            // once the platform confirms the registration. MeasurementCallback(0) sits in the
            // executor slot of the manager call.
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerSource(
                    attributionSource,
                    inputEvent,
                    MeasurementCallback(0),
                    cont.asOutcomeReceiver()
                )
            }
        }

        suspend fun registerWebSource(request: WebSourceRequest) {
            suspendCancellableCoroutine<Any> {
                throw NullPointerException()
            }
        }
        suspend fun deleteRegistrations(request: DeletionRequestData) {
            suspendCancellableCoroutine<Any> {
                DeletionRequest.Builder()
                throw NullPointerException()
            }
        }

        override suspend fun registerTrigger(topOriginUri: Uri) {
            // Same bridge as registerSource, without an input event.
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerTrigger(
                    topOriginUri,
                    MeasurementCallback(0),
                    cont.asOutcomeReceiver()
                )
            }
        }

        suspend fun registerWebTrigger(request: WebTriggerRequest) {
            suspendCancellableCoroutine<Any> {
                throw NullPointerException()
            }
        }
    }
}
