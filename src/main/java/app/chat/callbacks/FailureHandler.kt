/*
 * Handles a failed task. Kinds 0 and 1 pass null to a group callback, and every other kind shows
 * an error-adding-comment toast on a MessageInputBar.
 */
package app.chat.callbacks

import com.google.android.gms.tasks.OnFailureListener
import glip.gg.R
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.customview.MessageInputBar

class FailureHandler(val target: Any, val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            // Passing null lets the callback treat a failed load like a missing group.
            0 -> {
                (target as Function1<Group?, Unit>).invoke(null)
            }
            1 -> {
                (target as Function1<Group?, Unit>).invoke(null)
            }
            else -> {
                (target as MessageInputBar).showMessageToast(
                    target.getContext(),
                    target.context.getString(
                        R.string.error_adding_comment
                    )
                )
            }
        }
    }
}
