/*
 * Runs one of two deferred UI actions chosen by kind, using three untyped targets cast to what
 * that kind needs. Kind 4 toggles a comment's like: it calls the adapter's view model, changes the
 * like count and flag, and redraws the holder's count and heart icon. Any other kind shows a
 * wallet-connect dialog for the app named by target, with the approve and reject lambdas behind
 * its buttons. A target of the wrong type throws ClassCastException when run.
 */
package app.dispatch5

import app.callbacks.CallbackDispatcher
import app.chat.callbacks.CallbackInvoker
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.valrolin.CommentsAdapter
import com.cyderen.base.data.models.Comment
import glip.gg.R
import tv.heyo.app.wallet.WalletConnectManager

/**
 * For kind 4 the targets are a Comment, a CommentsAdapter and its CommentViewHolder; otherwise
 * they are a String name and two () -> Unit callbacks.
 */
class DeferredAction(
    val kind: Int,
    val target: Any?,
    val target1: Any?,
    val target2: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            4 -> {
                with(target as Comment) {
                    // The current isLiked value decides the direction, so each run flips the
                    // state.
                    if (isLiked) {
                        (target1 as CommentsAdapter)
                            .run {
                                viewModel.unlikeComment(
                                    videoId.toString(),
                                    id
                                )
                                // The count changes right after the view model call, e.g. 5 likes
                                // become 4 and the text below shows "4".
                                likes--
                                isLiked = false
                                with((target2 as CommentsAdapter.CommentViewHolder).binding) {
                                    likesText.text = likes.toString()
                                    // The arguments are left, top, right and bottom, so only the
                                    // top drawable is set, here to the outline heart.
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
                                // Mirrors the unlike path: 4 likes become 5, and the filled heart
                                // replaces the outline.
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
                // The casts are unchecked, so a lambda with another signature fails only when the
                // button is tapped.
                val rejected = target2 as () -> Unit
                // The dialog is built on the activity that WalletConnectManager exposes.
                with(WalletConnectManager) {
                    val dialog = AlertDialogBuilder(activity)
                    dialog.title(text = activity.getString(R.string.connect_wallet))
                    // The app name is formatted into the localized request message.
                    dialog.message(text = activity.getString(R.string.app_request_to_connect_glip_wallet, name))
                    dialog.positiveButton(text = activity.getString(R.string.approve), click = CallbackInvoker(1, approved))
                    dialog.negativeButton(text = activity.getString(R.string.reject), click = CallbackDispatcher(rejected, 27)::invoke)
                    dialog.show()
                }
            }
        }
    }
}
