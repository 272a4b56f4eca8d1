/*
 * Runs one of two deferred actions, chosen by variant, on two stored objects cast to the types
 * that action needs. Variant 0 starts the bubble service's recorder with an intent.
 */
package app.callbacks4

import android.app.Dialog
import android.content.Intent
import app.callbacks7.showFragmentToast
import glip.gg.R
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.chat.MessageListFragment

class CallbackTask(
    private val variant: Int,
    private val first: Any,
    private val second: Any
) : () -> Unit {
    override operator fun invoke() {
        when (variant) {
            0 -> {
                val ref = first as FloatingBubbleService
                val intent = second as Intent
                ref.startRecorder(intent)
            }
            else -> {
                val ref = first as MessageListFragment
                val dialog = second as Dialog
                val message = ref.getString(R.string.msg_deleted)
                ref.showFragmentToast(message)
                // The toast is shown before the dialog is dismissed.
                dialog.dismiss()
            }
        }
    }
}
