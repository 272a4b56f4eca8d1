package app.feed5

import app.media.AppConstants
import app.work.ErrorCallback
import app.work.Worker
import com.google.android.exoplayer2.Format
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
            0 -> {
                (arg0 as com.google.android.exoplayer2.o_2).let { exoPlayer ->
                    val mediaSource = arg1 as wj.q_2.a_2<*>
                    val mediaSourceFactoryHolder = arg2 as com.google.android.exoplayer2.source.k_2.a_2?
                    val additionalSources = mediaSource.c()
                    val playerWrapper = exoPlayer.c

                    val state = playerWrapper.g

                    playerWrapper.d.let { playerMediaSourceManager ->
                        playerMediaSourceManager.b = wj.q_2.m(additionalSources)
                        // When additionalSources is non-empty, arg2 must not be null, or the !!
                        // below throws.
                        if (additionalSources.isNotEmpty()) {
                            playerMediaSourceManager.e = additionalSources[0] as com.google.android.exoplayer2.source.k_2.a_2
                            playerMediaSourceManager.f = mediaSourceFactoryHolder!!
                        }
                        // d is built only on the first run; later runs reuse it and only pass it
                        // the current timeline.
                        if (playerMediaSourceManager.d == null) {
                            playerMediaSourceManager.d = yd.m0_2.a_2.b(
                                state,
                                playerMediaSourceManager.b,
                                playerMediaSourceManager.e,
                                playerMediaSourceManager.a
                            )
                        }
                        playerMediaSourceManager.d(state.currentTimeline)
                    }
                }
            }

            1 -> {
                (arg0 as com.google.android.exoplayer2.audio.a_2.a_3).let { player ->
                    val format = arg1 as Format?
                    val decoderReuseEvaluation = arg2 as be.e_2?

                    val playerManager = xf.h0_2.a
                    player.b.S(format, decoderReuseEvaluation)
                }
            }
            2 -> {
                (arg0 as Worker.Job.ErrorDelivery).let { outerC ->
                    val manifest = arg1 as ErrorCallback
                    val single = arg2 as Throwable

                    // The error is reported against outerC.outer, not outerC itself.
                    manifest.onError(outerC.outer, single)
                }
            }
            else -> {
                val fragment = arg0 as AvatarFeedFragment
                val prompt = arg1 as String
                val EffectName = arg2 as String

                val REQUEST_CODE = AvatarFeedFragment.IMAGE_PICK_REQUEST_CODE
                val activity = fragment.requireActivity()
                val requiredCoins = AppConstants.AI_FEED_COIN_AMOUNT
                // startTask is handed to CoinGate as the callback, gated by AI_FEED_COIN_AMOUNT
                // coins under "ai_feed", rather than called directly.
                CoinGate.ensureCoinsOrBuy(activity, requiredCoins, "ai_feed") {
                    startTask(fragment, prompt, EffectName)
                }
            }
        }
    }
}
