/*
 * Selects one of several value providers by an integer case, casting the stored target to the
 * screen type that case expects and returning a value read or built from it. Most cases pull a
 * required Parcelable from the intent's "args" extra or from fragment arguments. The others build
 * a listener, a DAO or Koin parameters, or start a video deletion and return Unit.
 */
package app.chat.callbacks

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callbacks4.CallbackDispatcher2
import app.callbacks7.showFragmentToast
import app.clicks.PrimaryClickListener
import app.feed3.FeedClickListener
import app.feed4.FeedType
import com.cyderen.base.data.source.local.GalleryDatabase
import glip.gg.R
import org.koin.core.parameter.parametersOf
import tv.heyo.app.feature.chat.ViewMediaActivity
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.customview.TextViewContainerFlowLayout
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.glipping.setting.AudioSettingsActivity
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.onboarding.OnboardingVideoActivity
import tv.heyo.app.feature.profile.avatar.AvatarStylesActivity
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoResponse
import tv.heyo.app.feature.profile.view.UserListActivity
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.ui.feed.FeedFragment

/**
 * Value providers for several screens; [caseIndex] selects which one runs on [target].
 */
class ViewInitializer(val target: Any, val caseIndex: Int) : () -> Any? {
  /**
   * Casts use as, so pairing a caseIndex with the wrong target type throws ClassCastException
   * instead of returning null.
   */
  override fun invoke(): Any? {
    when (caseIndex) {
      0 -> {
        return (target as ViewMediaActivity).run {
          // The !! throws NullPointerException when the "args" extra is missing.
          intent.getParcelableExtra<ViewMediaActivity.ViewMediaArgs>("args")!!
        }
      }
      1 -> {
        return (target as ViewMediaFragmentV2).run {
          // The repeated video!! reads are needed because Kotlin cannot smart-cast this property
          // after the null check.
          if (video != null) {
            try {
              // A local glip whose url lacks "http" only gets a toast, and nothing is deleted.
              if (video!!.isLocalGlip
                && !video!!.url.contains("http")
              ) {
                showFragmentToast(this, getString(
                  R.string.not_uploaded_cloud_delete_local))
              } else {
                // Other videos are deleted through the view model, with the result passed to
                // CallbackDispatcher2 case 9 bound to this fragment.
                viewModel.deleteVideo(
                  video!!.id) { CallbackDispatcher2(this, 9)(it) }
              }
            } catch (e: Exception) {
              // Exceptions from the check or the deletion call are printed and swallowed, so this
              // case still yields Unit.
              e.printStackTrace()
            }
          }
          Unit
        }
      }
      3 -> {
        return (target as StreamSelectorActivity).run {
          intent.getParcelableExtra<StreamSelectorActivity.StreamSelectorArgs>("args")!!
        }
      }
      4 -> {
        return (target as AudioSettingsActivity).run {
          intent.getParcelableExtra<AudioSettingsActivity.AudioSettingsArgs>("args")!!
        }
      }
      5 -> {
        return (target as TipLeaderboardFragment).run {
          ScrollListener()
        }
      }
      7 -> {
        return (target as AvatarStylesActivity).run {
          intent.getParcelableExtra<CreateAvatarInfoResponse>("args")!!
        }
      }
      8 -> {
        return (target as UserListActivity).run {
          intent.getParcelableExtra<UserListActivity.UserListArgs>("args")!!
        }
      }
      9 -> {
        return (target as W2EVideoTaskFragment).run {
          // The !! throws when the fragment has no task args.
          getFragmentArgs<W2EVideoTaskFragment.TaskArgs>()!!
        }
      }
      10 -> {
        return (target as GlipHomeActivity).run {
          // The activity serves as the context for the database instance.
          GalleryDatabase.getInstance(this).glipDao()
        }
      }
      11 -> {
        return (target as VideoListFragment).run {
          // Wraps the feed id in a Koin ParametersHolder for parameterised injection.
          parametersOf(getFeedId())
        }
      }
    }
    // Reached for case 2, case 6 and any other unlisted index.
    return Unit
  }
}
