/*
 * Handles clicks on the feed screen by the action chosen at construction: 0 opens the game
 * selection sheet, and any other value scrolls the following feed back to its first page with
 * animation.
 */
package app.feed3

import android.view.View
import app.callbacks.DispatchLambda
import app.prefs.UserPrefs
import tv.heyo.app.feature.gameselection.GameSelectionBottomSheet
import tv.heyo.app.ui.feed.FeedFragment
import ui.feedback.ViewFeedback

class FeedClickListener(private val fragment: FeedFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.binding.selectGameChooserView.let {
                    ViewFeedback.vibrate(it)
                    // This is read before the sheet opens, so the dismiss callback gets the
                    // selection as it stood when the sheet was shown.
                    val selectedGames = UserPrefs.getSelectedGames()
                    GameSelectionBottomSheet().apply {
                        onDismissCallback = { DispatchLambda(10, fragment, selectedGames)(it) }
                    }.show(fragment.childFragmentManager, "GameSelectionBottomSheet")
                }
            }
            else -> {
                // This throws if the following feed has no binding at click time.
                fragment.followingFeed.binding!!.videoPager.setCurrentItem(0, true)
            }
        }
    }
}
