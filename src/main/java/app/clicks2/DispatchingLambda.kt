/*
 * Runs one of several unrelated screen actions as a zero-argument function, picked by the integer
 * kind fixed at construction and applied to target. Each branch casts target to the class that its
 * kind expects, so a mismatched pair throws ClassCastException when invoked. Some branches build
 * and return a value: intent or fragment arguments, a stream controller, a scroll listener or Koin
 * parameters. The others change the UI or start work and return Unit. Nothing is cached, so every
 * invoke repeats its branch's work.
 */
package app.clicks2

import android.media.MediaPlayer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.media4.UiUtils
import app.media3.show
import app.media3.ViewAnimations.show
import app.montage.AnalysisController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import tv.heyo.app.feature.chat.AddMemberActivity
import tv.heyo.app.feature.chat.CreatePortraitVideoActivity
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.feature.nft.NFTGameDetailActivity
import tv.heyo.app.feature.symero.SymeRoListingFragment
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileGlipsFragment
import tv.heyo.app.feature.w2e.ui.VideoDescriptionActivity
import tv.heyo.app.feature.w2e.ui.W2EReferEarnActivity
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity
import tv.heyo.app.feature.web.WebViewActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.util.WebViewPreload

class DispatchingLambda(
    val target: Any,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val self = target as CameraStreamActivity
            // toTypedArray builds a new array on each call, so later changes to providerCallbacks
            // do not reach this controller.
            val providerCallbacks_toTypedArray = self.providerCallbacks.toTypedArray()
            CameraStreamActivity.StreamController(self, self.binding.streamView, providerCallbacks_toTypedArray)
        }
        1 -> {
            val self = target as AddMemberActivity
            // The non-null assertion makes a missing "args" extra throw NullPointerException here,
            // while kinds 2 and 10 return null instead.
            self.intent.getParcelableExtra<GroupDetailActivity.GroupInfoArgs>("args")!!
        }
        2 -> {
            val self = target as CreatePortraitVideoActivity
            self.intent?.getParcelableExtra<CreatePortraitVideoActivity.CreatePortraitVideoArgs>("args")
        }
        3 -> {
            val self = target as GlippingChooserFragment
            self.getFragmentArgs<GlippingChooserFragment.GlippingChooserArgs>()!!
        }
        4 -> {
            val self = target as StoryDisplayFragment
            // Both a null arguments bundle and an absent key give position 0.
            self.arguments?.getInt("EXTRA_POSITION") ?: 0
        }
        5 -> {
            val self = target as NFTGameDetailActivity
            self.intent.getParcelableExtra<NFTGameDetailActivity.NFTGameDetailArgs>("args")!!
        }
        6 -> {
            val self = target as SymeRoListingFragment
            // Throws if binding has already been cleared to null.
            UiUtils.fadeOut(self.binding!!.onBoardingView)
            Unit
        }
        7 -> {
            val self = target as ProfileFragment
            val me = self.viewModel
            val userId = self.profileArgs.userId
            // The follow state is read before launching, so toggleFollow receives the state as it
            // was when this ran. updateFollowButton is called right after launch and does not wait
            // for toggleFollow to finish.
            val isFollowedByMe = self.viewModel.userProfile.value!!.isFollowedByMe
            me.viewModelScope.launch(UiUtils.exceptionHandler) {
                me.toggleFollow(userId, isFollowedByMe)
            }
            self.updateFollowButton(self.viewModel.userProfile.value!!)
        }
        9 -> {
            val self = target as ProfileGlipsFragment
            ProfileGlipsFragment.ScrollListener(self)
        }
        10 -> {
            val self = target as VideoDescriptionActivity
            self.intent!!.getParcelableExtra<VideoDescriptionActivity.VideoArgs>("args")
        }
        11 -> {
            val self = target as W2EReferEarnActivity
            self.intent.getParcelableExtra<W2ETaskActivity.JobArgs>("args")!!
        }
        12 -> {
            val self = target as WebViewActivity
            // When webView is null nothing is loaded, but Unit is still returned.
            self.webView?.apply {
                WebViewPreload.loadUrl(this, self.baseUrl, self.lifecycleScope)
            }
            Unit
        }
        13 -> {
            val self = target as GlipHomeActivity
            // A new scope is created on every call, separate from the activity's lifecycleScope.
            // Errors go to UiUtils.exceptionHandler.
            CoroutineScope(Dispatchers.Main + UiUtils.exceptionHandler).launch { self.showAdBanner() }
            Unit
        }
        14 -> {
            val self = target as VideoListFragment
            // Koin hands these values to the definition by position, so feedType must stay first
            // and feedId second.
            parametersOf(self.feedType, self.feedId)
        }
        else -> {
            val self = target as AnalysisController
            // The title shows a fixed music-note glyph and the subtitle shows the sound's title.
            self.binding.tvProgressTitle.text = "♫"
            self.binding.tvProgressSubtitle.text = self.viewModel.soundTitle
            self.binding.tvProgressTitle.show(null)
            self.binding.tvProgressSubtitle.show(null)

            // A null soundPath throws here, before any MediaPlayer is created.
            val soundPath = self.viewModel.soundPath!!
            self.mediaPlayer = MediaPlayer()
            // A failure in setDataSource, prepare or start is only printed. The new player stays
            // assigned to mediaPlayer either way.
            try {
                self.mediaPlayer!!.setDataSource(soundPath)
                self.mediaPlayer!!.prepare()
                self.mediaPlayer!!.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The text views are hidden 5500 ms later whether or not playback started.
            self.postDelayedTask({ self.hideTextViews() }, 5500L)
            Unit
        }
    }
}
