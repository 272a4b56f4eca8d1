/*
 * Routes LiveData updates to one of several screens: the kind fixed at construction picks the
 * branch in onChanged and the class that target is cast to. Kind 0 handles music explorer events
 * by MusicEventType ordinal, which covers loading audio, starting a download, toggling the
 * progress layout and returning the chosen track. Kinds 1 to 5 refresh a chat list, set a prize
 * count, reload a web page, finish a coin purchase or refresh a coin balance. Any other kind
 * reports a failed premium purchase. Target casts are unchecked, so pairing a kind with the wrong
 * screen class throws ClassCastException on the first update.
 */
package app.click

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsManager
import app.resources.StringResources
import app.state.MusicEvent
import app.callbacks7.showFragmentToast
import app.media4.UiUtils
import app.media3.hide
import com.cyderen.base.data.models.MusicPlayItem
import com.cyderen.base.data.models.SelectedMusic
import com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.w2e.ui.P2EWebFragment
import tv.heyo.app.glip.GCBalanceDialogFragment
import tv.heyo.app.glip.GCBuyDialogFragment
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.BuyPremiumActivity

/**
 * One class serves many screens: kind and target must be chosen together, since each branch casts
 * target to one fixed screen type.
 */
class ActionObserver : Observer<Any?> {
    // Selects which screen's handler runs for this observer.
    val kind: Int
    /**
     * The screen or fragment that this observer updates, for example a P2EWebFragment when kind is
     * 3.
     */
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Payloads of the wrong type in the branches with a safe check fall through to the end of the
     * when, and nothing happens.
     */
    override fun onChanged(data: Any?) {
        when (this.kind) {
            0 -> {
                val musicExploreActivity = this.target as MusicExploreActivity
                val musicEvent = data as MusicEvent<*>
                // Branches on the MusicEventType ordinal.
                when ((musicEvent.type as MusicEventType).ordinal) {
                    // Ordinal 1 is SEARCH_MUSIC_SELECTED. Ordinal 0, TRENDING_MUSIC_SELECTED, has
                    // no case, so those events are dropped here.
                    1 -> {
                        val payload = musicEvent.payload
                        if (payload is MusicPlayItem) {
                            val audioManager = musicExploreActivity.audioManager
                            // The last argument is true only when action equals "action_play"
                            // exactly. Any other action, null included, passes false.
                            audioManager.loadAudio(
                                payload.id,
                                payload.url,
                                payload.action == "action_play"
                            )
                            return
                        }
                    }

                    // Ordinal 2 is CONFIRM_MUSIC_SELECT. DOWNLOADING_START is posted with
                    // setValue, which must run on the main thread, before the download is launched
                    // on Dispatchers.IO.
                    2 -> {
                        val payload2 = musicEvent.payload
                        if (payload2 is String) {
                            val searchMusicViewModel = musicExploreActivity.viewModel
                            searchMusicViewModel.events
                                .setValue(
                                    MusicEvent(
                                        MusicEventType.DOWNLOADING_START,
                                        null
                                    )
                                )
                            val coroutineContext = Dispatchers.IO + UiUtils.exceptionHandler
                            searchMusicViewModel.viewModelScope.launch(
                                coroutineContext,
                                block = { searchMusicViewModel.downloadAudio(payload2 as String) }
                            )
                            return
                        }
                    }

                    // Ordinal 3, DOWNLOADING_START, shows the progress layout and ignores the
                    // payload.
                    3 -> {
                        musicExploreActivity.setProgressLayoutVisible(true)
                        return
                    }

                    // Ordinal 4 is DOWNLOAD_COMPLETED. The progress layout is hidden even when the
                    // payload is not a SelectedMusic and the activity stays open.
                    4 -> {
                        musicExploreActivity.setProgressLayoutVisible(false)
                        val payload3 = musicEvent.payload
                        if (payload3 is SelectedMusic) {
                            val intent = Intent()
                            intent.putExtra("arg_sel_music", payload3)
                            // -1 is Activity.RESULT_OK, so the caller receives the selection under
                            // "arg_sel_music".
                            musicExploreActivity.setResult(-1, intent)
                            musicExploreActivity.finish()
                            return
                        }
                    }

                    // Ordinal 5, DOWNLOAD_FAILED, hides progress and shows the download error
                    // toast.
                    5 -> {
                        musicExploreActivity.setProgressLayoutVisible(false)
                        Toast.makeText(
                            musicExploreActivity.applicationContext,
                            musicExploreActivity.getString(StringResources.error_while_downloading),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                }
            }

            // The value is ignored. Any change redraws the whole chat list.
            1 -> {
                val value = (this.target as MessageListFragment).adapter
                value.notifyDataSetChanged()
                return
            }

            2 -> {
                val earnPrizesFragment = this.target as EarnPrizesFragment
                // Only a boxed Long passes. An Int such as 5 gives null here and is ignored.
                val number = data as? Long
                if (number != null) {
                    earnPrizesFragment.prizeCount = number
                    return
                }
            }

            3 -> {
                val p2EWebFragment = this.target as P2EWebFragment
                // The value's content is never read. Any non-null value reloads the page, but only
                // once pageUrl is set.
                if (data != null && p2EWebFragment.pageUrl != null) {
                    p2EWebFragment.reloadPage()
                    return
                }
            }

            // Expects Triple(success flag, message, failure reason). The progress bar is hidden on
            // both success and failure.
            4 -> {
                val gCBuyDialogFragment = this.target as GCBuyDialogFragment
                val triple = data as? Triple<*, *, *>
                if (triple != null) {
                    val message = triple.second
                    // The message must be a non-null String. A blank one such as " " shows no
                    // toast.
                    if (!(message as CharSequence).isBlank()) {
                        gCBuyDialogFragment.showFragmentToast(message as String)
                    }
                    gCBuyDialogFragment.binding!!.progressBar.hide()
                    if (triple.first as Boolean) {
                        AnalyticsManager.logEvent(
                            "gc_buy_success",
                            gCBuyDialogFragment.buildProductParams()
                        )
                        gCBuyDialogFragment.dismiss()
                        if (gCBuyDialogFragment.args.type == "gc") {
                            // The dialog is shown through the hosting activity's fragment manager,
                            // because this dialog has just been dismissed.
                            GCBalanceDialogFragment().show(
                                (gCBuyDialogFragment.requireActivity() as AppCompatActivity).supportFragmentManager,
                                "GCBalanceDialogFragment"
                            )
                            return
                        }
                        return
                    }
                    val reason = triple.third
                    // buildProductParams is merged after "reason", so a product param with that
                    // key would replace it.
                    AnalyticsManager.logEvent(
                        "gc_buy_failure",
                        hashMapOf<String, Any?>(
                            "reason" to if ((reason as CharSequence).length <= 0) "unknown" else reason as String
                        ).apply { putAll(gCBuyDialogFragment.buildProductParams()) }
                    )
                    return
                }
            }

            // The value is ignored. Every change asks the activity to reload its coin balance.
            5 -> {
                (this.target as GlipHomeActivity).refreshGcBalance()
                return
            }

            else -> {
                // Any kind outside 0 to 5, for example 6, takes this branch. The value is ignored,
                // so each emission logs one error_buy_premium event.
                AnalyticsManager.logEvent(
                    "error_buy_premium",
                    hashMapOf<String, Any?>("source" to (this.target as BuyPremiumActivity).source)
                )
                // The store decided: the spinner that waited for it ends.
                (this.target as BuyPremiumActivity).binding.progressBar.hide()
                return
            }
        }
    }
}
