/*
 * A Runnable that carries one of two deferred actions, chosen by which public constructor built
 * it. Kind 0 toggles an emoji's selection, reports the emoji to the adapter and repaints that row.
 * Kind 1 opens referral-code entry for a job from the job list. The fields are typed Any, and run
 * casts them back according to kind. The private primary constructor keeps kind and field types in
 * step.
 */
package app.chat.emoji

import emoji.Emoji
import tv.heyo.app.feature.w2e.ui.EnterReferralCodeDialog
import tv.heyo.app.feature.w2e.ui.JobReferralCodeListener
import tv.heyo.app.feature.w2e.ui.W2EJobListActivity
import tv.heyo.app.glip.IntentLauncher

class DeferredAction private constructor(
    val kind: Int,
    val position: Int,
    val target: Any,
    val argument: Any,
    val extra: Any,
) : Runnable {

    /**
     * Emoji action: kind 0, with the adapter and holder kept so run can repaint the same row.
     */
    constructor(
        target: Emoji,
        argument: EmojiAdapter,
        position: Int,
        extra: EmojiAdapter.EmojiViewHolder,
    ) : this(0, position, target, argument, extra)
    /**
     * Job action: kind 1, with argument as the job id, extra as the task id, and position passed
     * on to the referral listener.
     */
    constructor(
        target: W2EJobListActivity,
        argument: String,
        extra: String,
        position: Int,
    ) : this(1, position, target, argument, extra)

    override fun run() {
        when(kind){
            0 ->{
                val emoji = target as Emoji
                val adapter = argument as EmojiAdapter
                val holder = extra as EmojiAdapter.EmojiViewHolder
                // The flag is flipped before onEmojiClick, so the callback sees the new state.
                // updateSelection then repaints the row at position from the adapter's current
                // item.
                emoji.selected = !emoji.selected
                adapter.onEmojiClick(emoji)
                adapter.updateSelection(position, holder)
            }
            else ->{
                val activity = target as W2EJobListActivity
                val jobId = argument as String
                val taskId = extra as String
                try {
                    // If showing the dialog throws IllegalStateException, the exception is
                    // swallowed and the click has no effect.
                    IntentLauncher.showEnterReferralCode(
                        activity,
                        EnterReferralCodeDialog.ReferralCodeArgs(jobId, taskId, "job_list"),
                        JobReferralCodeListener(activity, position)
                    )
                } catch (e: IllegalStateException) {
                }
            }
        }
    }
}
