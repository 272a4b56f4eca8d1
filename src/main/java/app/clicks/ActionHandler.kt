/*
 * Dispatches one of three unrelated callbacks from a single two-argument function object, chosen
 * by the kind fixed at construction: a payer tap on a home fragment, an earn-item tap in a balance
 * dialog, or a state-machine transition for the music explorer. Each branch casts target and both
 * arguments to the types that branch expects, so a kind that does not match its target fails with
 * a ClassCastException.
 */
package app.clicks

import analytics.AnalyticsManager
import android.content.Intent
import android.net.Uri
import com.cyderen.base.data.models.w2e.Payer
import com.tinder.StateMachine as StateEditor
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.w2e.ui.W2EHomeFragment
import tv.heyo.app.feature.w2e.ui.W2EJobListActivity
import tv.heyo.app.glip.DeeplinkHandler
import tv.heyo.app.glip.GCBalanceDialogFragment
import tv.heyo.app.glip.models.GCEarnData
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEffect
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEvent
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerState

class ActionHandler(private val target: Any, private val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * Every kind other than 0 and 1, negatives included, falls to the state-machine branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> with(target as W2EHomeFragment) {
            with(p1 as Payer) {
                val position = p2 as Int
                // A payer with a null or empty job list is ignored, so no event is logged and no
                // screen opens.
                if (!jobList.isNullOrEmpty()) {
                    AnalyticsManager.logEvent("payer_click", mapOf("payer_id" to id))
                    val context = requireContext()
                    context.startActivity(
                        Intent(context, W2EJobListActivity::class.java)
                            .withArgs(
                                W2EJobListActivity.PayerArgs(
                                    this,
                                    "crypto_home",
                                    position
                                )
                            )
                    )
                }
            }
        }
        1 -> with(target as GCBalanceDialogFragment) {
            with(p1 as GCEarnData) {
                DeeplinkHandler.handleDeeplink(requireContext(), deeplink?.let { Uri.parse(it) })
                dismiss()
                Unit
            }
        }
        else -> with(target as StateEditor.GraphBuilder<MusicExplorerState, MusicExplorerEvent, MusicExplorerEffect>.StateDefinitionBuilder<MusicExplorerState.Loading>) {
            val state = p1 as MusicExplorerState.Loading
            // The event is cast but never read, so a transition from Loading to Ready is taken
            // only for a song-downloaded event.
            p2 as MusicExplorerEvent.SongDownloaded
            state.transitionTo(MusicExplorerState.Ready)
        }
    }
}
