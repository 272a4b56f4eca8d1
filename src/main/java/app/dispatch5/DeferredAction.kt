package app.dispatch5

import android.app.Application
import app.callbacks.CallbackDispatcher
import app.chat.callbacks.CallbackInvoker
import app.decoder.ReuseEvaluation
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.video.VideoEventListener
import app.valrolin.CommentsAdapter
import com.google.android.exoplayer2.Format
import com.cyderen.base.data.models.Comment
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher
import glip.gg.R
import tv.heyo.app.wallet.WalletConnectManager
import java.util.concurrent.Executor

/**
 * Kind picks the action. The target fields hold that action's arguments, and any mismatch throws
 * ClassCastException.
 */
class DeferredAction(
    val kind: Int,
    val target: Any?,
    val target1: Any?,
    val target2: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                with(target as CameraController) {
                    val executor = target1 as Executor
                    val callback = target2 as androidx.camera.core.impl.e_2
                    // The callback and its executor are stored together, so each registered
                    // callback can be looked up to find where it runs.
                    callbackRegistry.callbacks.add(callback)
                    callbackRegistry.executors[callback] = executor
                }
            }
            1 -> {
                val dispatcher = target as com.google.android.exoplayer2.drm.b_2.a_2
                (target1 as com.google.android.exoplayer2.drm.b_2).w(
                    dispatcher.a,
                    dispatcher.b,
                    target2 as Exception
                )
            }
            2 -> {
                val dispatcher = target as VideoEventListener.Dispatcher
                val format = target1 as Format
                val evaluation = target2 as ReuseEvaluation
                // This throws if no listener has been set.
                dispatcher.listener!!.onInputFormatChanged(format, evaluation)
            }
            3 -> {
                GoogleDeviceIdentifiersFetcher.a(
                    target as GoogleDeviceIdentifiersFetcher,
                    target1 as Application,
                    target2 as Function1<String, Any>
                )
            }
            4 -> {
                with(target as Comment) {
                    // The like is toggled locally right after the request is launched, without
                    // waiting for its result.
                    if (isLiked) {
                        (target1 as CommentsAdapter)
                            .run {
                                viewModel.unlikeComment(
                                    videoId.toString(),
                                    id
                                )
                                // The count and flag change before the text is redrawn, so the
                                // holder shows the new value.
                                likes--
                                isLiked = false
                                with((target2 as CommentsAdapter.CommentViewHolder).binding) {
                                    likesText.text = likes.toString()
                                    // The heart icon sits in the top slot. The outline icon means
                                    // not liked and the filled icon means liked.
                                    likesText.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        R.drawable.ic_heart,
                                        0,
                                        0
                                    )
                                }
                            }
                    } else {
                        (target1 as CommentsAdapter)
                            .run {
                                viewModel.likeComment(
                                    videoId.toString(),
                                    id
                                )
                                likes++
                                isLiked = true
                                with((target2 as CommentsAdapter.CommentViewHolder).binding) {
                                    likesText.text = likes.toString()
                                    likesText.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        R.drawable.ic_heart_filled,
                                        0,
                                        0
                                    )
                                }
                            }
                    }
                }
            }
            else -> (target as String).let { name ->
                val approved = target1 as () -> Unit
                // Any kind above 4 lands here. The target is the requesting name shown in the
                // message, and the two lambdas are wired to the approve and reject buttons.
                val rejected = target2 as () -> Unit
                with(WalletConnectManager) {
                    val dialog = AlertDialogBuilder(activity)
                    dialog.title(text = activity.getString(R.string.connect_wallet))
                    dialog.message(text = activity.getString(R.string.app_request_to_connect_glip_wallet, name))
                    dialog.positiveButton(text = activity.getString(R.string.approve), click = CallbackInvoker(1, approved))
                    dialog.negativeButton(text = activity.getString(R.string.reject), click = CallbackDispatcher(rejected, 27)::invoke)
                    dialog.show()
                }
            }
        }
    }
}
