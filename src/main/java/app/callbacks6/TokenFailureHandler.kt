package app.callbacks6

import com.google.firebase.FirebaseApiNotAvailableException
import com.google.firebase.internal.api.FirebaseNoSignedInUserException
import credentials.ExecutorTokenListener
import credentials.TokenSource
import app.dispatch5.DispatchRunnable
import logging.Logger
import remote.AuthCredentials
import rpc.Headers
import rpc.RequestCredentials
import rpc.RpcStatus
import com.google.android.gms.tasks.OnFailureListener

class TokenFailureHandler(private val target: Any, private val kind: Int) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        when (kind) {
            0 -> {
                val listener = target as TokenSource.Listener
                // A missing Auth API or no signed-in user is not reported as an error. The
                // listener gets a null token instead of the failure message.
                if (exception is FirebaseApiNotAvailableException ||
                    exception is FirebaseNoSignedInUserException
                ) (listener as ExecutorTokenListener).onToken(null) else {
                    val forwarder = listener as ExecutorTokenListener
                    forwarder.executor.execute(DispatchRunnable(4, forwarder.listener, exception.message))
                }
            }
            1 -> {
                fun s_callbackFailure(exception: Exception) {
                    val applier = target as RequestCredentials.HeaderApplier
                    val authorizationHeader = AuthCredentials.AUTHORIZATION_HEADER
                    val tag = "FirestoreCallCredentials"
                    // Both of these cases go ahead without authentication by applying empty
                    // headers. Any other failure fails the call as UNAUTHENTICATED and keeps the
                    // exception as its cause.
                    if (exception is FirebaseApiNotAvailableException) {
                        Logger.debug(tag, "Firebase Auth API not available, not using authentication.")
                        applier.applyHeaders(Headers())
                    } else if (exception is FirebaseNoSignedInUserException) {
                        Logger.debug(tag, "No user signed in, not using authentication.")
                        applier.applyHeaders(Headers())
                    } else {
                        Logger.warn(tag, "Failed to get token: %s.", exception)
                        applier.fail(RpcStatus.UNAUTHENTICATED.withCause(exception))
                    }
                }
                s_callbackFailure(exception)
            }
            // Kinds 2 and above only report an empty result, never the exception.
            2 -> {
                (target as (Any?, Boolean) -> Unit).invoke(null, false)
            }
            else -> {
                (target as (Any?) -> Unit).invoke(null)
            }
        }
    }
}
