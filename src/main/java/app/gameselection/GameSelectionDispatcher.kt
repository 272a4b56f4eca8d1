/*
 * A single function object that routes two arguments to one of four handlers chosen by target,
 * with receiver as the owning object. Branch 0 syncs a bottom sheet's selected ids, branch 1 shows
 * or hides a story's video progress, branch 2 performs a music explorer state transition, and the
 * last branch handles an avatar creation response. Callers must pass arguments whose types match
 * the chosen branch, because each branch casts them.
 */
package app.gameselection

import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import events.EventBus
import app.media.AppConstants
import app.media3.isStreamConfigured
import app.media3.hide
import app.media3.show
import app.prefs.UserPrefs
import com.tinder.StateMachine as StateEditor
import com.cyderen.base.data.models.Game
import glip.gg.R
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.gameselection.GameSelectionBottomSheet
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEffect
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEvent
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerState
import tv.heyo.app.ui.feed.AvatarFeedFragment

class GameSelectionDispatcher (
  private val receiver: Any,
  private val target: Int
) : (Any?, Any?) -> Any? {
override fun invoke(p1: Any?, p2: Any?): Any? {
      when (target) {
         0 -> {
             val sheet = receiver as GameSelectionBottomSheet
             p1 as Int
             val game = p2 as Game
             // Keeps initialGames in step with the toggle: a selected game adds its id and a
             // deselected one removes it.
             if (game.isSelected) sheet.initialGames.add(game.id) else sheet.initialGames.remove(game.id)
         }
         1 -> {
             val fragment = receiver as StoryDisplayFragment
             val showProgress = p1 as Boolean
             val index = p2 as Int
             // Ignores updates for any story other than the current one, and ignores them while
             // the fragment is inactive.
             if (index == fragment.currentIndex && fragment.isFragmentActive()) {
                 if (showProgress) fragment.binding.storyDisplayVideoProgress.show() else fragment.binding.storyDisplayVideoProgress.hide()
             }
         }
         2 -> {
             val scope = receiver as StateEditor.GraphBuilder<MusicExplorerState, MusicExplorerEvent, MusicExplorerEffect>.StateDefinitionBuilder<MusicExplorerState.Idle>
             val state = p1 as MusicExplorerState.Idle
             p2 as MusicExplorerEvent.PlaylistsLoaded
             // This is the only branch that returns a meaningful value: the transition from Idle
             // to Loading with no side effect, built inside the state definition scope.
             return with(scope) { state.transitionTo(MusicExplorerState.Loading, null) }
         }
         else -> {
             val fragment = receiver as AvatarFeedFragment
             val result = p1 as String?
             val error = p2 as String?
             if (result != null) {
                 AnalyticsManager.logEvent("avatar_creation_start", mapOf(
                     "gc_cost" to AppConstants.gcCost,
                     "source" to "ai_feed")
                 )
                 fragment.binding!!.btnCreateProgressbar.hide()
                 fragment.binding!!.avatarCreateContainer.hide()
                 fragment.binding!!.etInput.setText("")
                 EventBus.post(38, result)
                 fragment.showFragmentToast(fragment.getString(R.string.avatar_generating))
             } else {
                 fragment.showFragmentToast(error ?: fragment.getString(R.string.something_went_wrong_try_again))
                 fragment.binding!!.btnCreateProgressbar.hide()
                 AnalyticsManager.logEvent("avatar_creation_fail", mapOf(
                     "error_type" to "create_api_error",
                     "logged_in" to isStreamConfigured,
                     "gc_balance" to UserPrefs.gcBalance,
                     "gc_cost" to AppConstants.gcCost,
                     "source" to "ai_feed")
                 )
             }
         }
      }
      // Branches 0 and 1 and the avatar branch all yield Unit.
      return Unit
}
}
