/*
 * Unwraps a result and passes its payload to callback. Kind 0 reads a Firestore query snapshot,
 * and every other kind reads a Result.
 */
package app.chat.callbacks

import app.api.Result
import com.google.firebase.firestore.QuerySnapshot
import tv.heyo.app.feature.chat.models.User

class ResultForwardCallback(val kind: Int, val callback: Function1<Any?, Unit>) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as QuerySnapshot?
                if (p1 != null && !p1.isEmpty) {
                    callback(p1.toObjects(User::class.java))
                } else {
                    callback(null)
                }
            }
            1 -> {
                p1 as Result<*>
                // Loading, non-success results and success with null data never reach the
                // callback.
                if (p1 !is Result.Loading) {
                    if (p1 is Result.Success<*>) {
                        p1.data?.run { callback(this) }
                    }
                }
            }
            else -> {
                p1 as Result<*>
                if (p1 !is Result.Loading) {
                    if (p1 is Result.Success<*>) {
                        p1.data?.run { callback(this) }
                    }
                }
            }
        }
    }
}
