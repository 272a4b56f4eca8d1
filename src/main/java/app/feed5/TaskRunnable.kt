package app.feed5

import app.media.AppConstants
import tv.heyo.app.glip.CoinGate
import tv.heyo.app.ui.feed.AvatarFeedFragment

class TaskRunnable(
    private val type: Int,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?
) : Runnable {

    override fun run() {
        // Each branch casts its three arguments to fixed types, so a type paired with the wrong
        // arguments throws ClassCastException.
        when (type) {
            0, 1, 2 -> {
                // Code merged in here by R8 (an ExoPlayer media-source list update and audio
                // format callback, which the library runs itself, and a worker's error delivery
                // whose classes no version holds): the app builds no task of these kinds.
            }
            else -> {
                val fragment = arg0 as AvatarFeedFragment
                val prompt = arg1 as String
                val EffectName = arg2 as String

                val REQUEST_CODE = AvatarFeedFragment.IMAGE_PICK_REQUEST_CODE
                val activity = fragment.requireActivity()
                val requiredCoins = AppConstants.AI_FEED_COIN_AMOUNT
                // The permit task (app.task.TaskRunnable, the generation) is handed to CoinGate as the callback, gated by AI_FEED_COIN_AMOUNT
                // coins under "ai_feed", rather than called directly.
                CoinGate.ensureCoinsOrBuy(activity, requiredCoins, "ai_feed") {
                    app.task.TaskRunnable(3, fragment, prompt, EffectName).run()
                }
            }
        }
    }
}
