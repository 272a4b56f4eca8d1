/*
 * Runs one of eight screen actions for a click, chosen by the selector passed at construction. The
 * selector decides which class target is cast to before its action runs. The actions are opening a
 * fragment holder, navigating to recorder settings, switching a tutorial's language highlight and
 * rebuilding its player, prompting login, resetting the music explorer, loading the following
 * feed, dismissing a screen, or asking for a wallet connect URI. Selectors 0 to 6 each name one
 * type, and any other value means WalletConnectActivity. A target of another class throws
 * ClassCastException on click.
 */
package app.selvedex.ui

import android.net.Uri

import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.media4.UiUtils as CoroutineHandlers
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import glip.gg.R
import tv.heyo.app.wallet.WalletConnectManager
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.glip.GlipFeaturesActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.ui.common.tutorial.TutorialFragment
import tv.heyo.app.ui.custom.VideoOptionsFragment
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerBottomSheet
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEvent
import tv.heyo.app.ui.feed.FeedFragment
import tv.heyo.app.ui.valrolin.ValroLinFragment
import tv.heyo.app.wallet.WalletConnectActivity

class MenuClickHandler(private val target: Any, private val selector: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(selector) {
            0 -> {
                (target as GlipFeaturesActivity).apply {
                    IntentLauncher.openFragmentHolder(this, "symero")
                }
            }
            1 -> (target as CreatorLandingFragment).apply {
                // The click is tracked under "replay_recorder" before navigation starts.
                CreatorLandingFragment.trackButtonClick("replay_recorder")
                // ActionOnlyNavDirections wraps the action id with no arguments.
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_creator_to_recorderSettingsFragment))
            }
            2 -> (target as TutorialFragment).apply {
                // binding!! throws if the fragment's view binding is null when the click arrives.
                val tutorialBinding = binding!!
                tutorialBinding.tvEnglishView.apply {
                    setBackgroundResource(R.drawable.circular_transparent_background)
                    setTextColor(Color.WHITE)
                    alpha = 1f
                }
                tutorialBinding.tvHindiView.apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    alpha = 0.4f
                }
                // The English label is highlighted and the Hindi one dimmed. Playback is then
                // paused and the player released before it is rebuilt and reattached.
                pausePlayback()
                mediaPlayer.release()
                initializePlayer()
                attachPlayerView()
            }
            3 -> (target as VideoOptionsFragment).apply {
                // The lambda given to requireLoginFromFragment shows the sign-in toast using this
                // fragment's context.
                requireLoginFromFragment("add_video_fav") {
                    Toast.makeText(requireContext(),
                        getString(R.string.add_fav_please_sign_in),
                        Toast.LENGTH_SHORT).show()
                }
            }
            4 -> (target as MusicExplorerBottomSheet).apply {
                val musicViewModel = viewModel
                // The explorer's state machine goes back to Idle.
                musicViewModel.store.transition(MusicExplorerEvent.BackPressed)
                // The explorer is rebuilt in viewModelScope, so it stops with the view model;
                // failures go to UiUtils' exceptionHandler, imported here under the alias
                // CoroutineHandlers.
                musicViewModel.viewModelScope.launch(CoroutineHandlers.exceptionHandler) {
                    musicViewModel.initializeMusicExplorerView()
                }
            }
            5 -> {
                (target as FeedFragment).apply {
                    // The feed fragment reloads from the following source.
                    loadFollowingFeed()
                }
            }
            6 -> (target as ValroLinFragment).apply {
                dismiss()
            }
            else -> (target as WalletConnectActivity).apply {
                // The dialog collects a URI as text and hands it, parsed with Uri.parse, to
                // WalletConnectManager.handleWcUri; by the library's default the input callback
                // runs when the positive button is pressed, so Connect's own handler is empty.
                MaterialDialog(this).apply {
                    title(text = getString(R.string.wallet_connect_url))
                    input(hint = getString(R.string.enter_wallet_connect_url)) { _, text ->
                        WalletConnectManager.handleWcUri(Uri.parse(text.toString()))
                    }
                    positiveButton(text = getString(R.string.connect)) {}
                    // Cancel only dismisses, so the input callback does not run.
                    negativeButton(text = getString(R.string.cancel)) { it.dismiss() }
                }.show()
            }
        }
    }
}
