// Branches of ActionLambda that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.callbacks7

import chatutil.ActivityCallbackLambda
import tv.heyo.app.wallet.WalletConnectActivity
import tv.heyo.app.wallet.WalletConnectManager
import app.prefs.PrefStore
import events.EventBus


object ActionLambdaAside {
    /**
     * Any kind other than 13, 23, 24 or 27 falls to the wallet branch, which casts target to
     * WalletConnectActivity and throws ClassCastException for any other type.
     */
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            13 -> {
                val activity = target as AvatarDetailsActivity
                val data = p0 as AvatarData
                // Only a status of exactly "completed" shows the avatar. Any other status,
                // including a different case of the same word, shows the failure text.
                if (data.status == "completed") {
                    activity.showAvatars(listOf(data))
                } else {
                    activity.binding.tvStatus.text = activity.getString(R.string.avatar_generation_failed)
                }
                // Runs for both outcomes, before the progress bar is hidden, so the avatar_id
                // entry is overwritten whether or not generation completed.
                PrefStore.put("", "avatar_id")
                activity.binding.progressBar.hide()
                Unit
            }
            23 -> {
                val activity = target as W2EReferEarnActivity
                val code = p0 as String?
                if (code != null) {
                    activity.referralCode = code
                    activity.binding.tvReferralCode.text = code
                }
                activity.binding.progressBar.hide()
                Unit
            }
            24 -> {
                val fragment = target as W2EVideoTaskFragment
                val playback = p0 as Playback
                // The playback and its playable are stored on the fragment first, because the
                // start step below reads both back from there.
                fragment.playerHolder = playback
                fragment.playbackInfo = playback.playable
                // Rewinds to position 0 and attaches the listeners. The binding!! throws if the
                // binding is null, while player?. skips the call when the view has no player yet.
                fragment.binding!!.playerView.player?.seekTo(0L)
                fragment.binding!!.playerView.player?.addListener(W2EVideoTaskPlayerListener(fragment))
                fragment.binding!!.playerView.setPlaybackErrorListener(W2EVideoTaskErrorListener(fragment))
                // Playback is only started when the fragment is not paused; otherwise it stays at
                // position 0 until started elsewhere.
                if (!fragment.isPaused) {
                    // An IllegalArgumentException thrown while starting is caught, so the branch
                    // still reaches Unit.
                    try {
                        val playable = fragment.playbackInfo
                        if (playable != null) {
                            fragment.playerHolder?.a?.p(playable)
                        }
                    } catch (e: IllegalArgumentException) {
                        // the manager rejected the playable; playback is left as it is
                    }
                }
                Unit
            }
            27 -> {
                val fragment = target as VideoOptionsFragment
                val added = p0 as Boolean
                // The progress bar and label reset before the context check, so they are restored
                // even when no toast can be shown.
                fragment.binding.addFavouriteProgressbar.hide()
                fragment.binding.tvAddFavourite.text = fragment.getString(R.string.add_video_fav)
                if (fragment.context != null) {
                    // A false result only toasts the error; onFavouriteAdded runs only for true,
                    // after the success toast.
                    if (!added) {
                        fragment.toast(fragment.getString(R.string.error_add_video_fav))
                    } else {
                        fragment.toast(fragment.getString(R.string.video_added_fav))
                        fragment.onFavouriteAdded()
                    }
                }
                Unit
            }
            else -> {
                val activity = target as WalletConnectActivity
                val dialog = p0 as com.afollestad.materialdialogs.MaterialDialog
                // Starts the wallet connection with an ActivityCallbackLambda of kind 11 bound to
                // the activity, then closes the dialog that triggered it.
                WalletConnectManager.connect(ActivityCallbackLambda(activity, 11))
                dialog.dismiss()
                Unit
            }
        // end of moved branches
        }
    }
}
