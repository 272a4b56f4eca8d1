/*
 * Runs one of several deferred view actions chosen by an integer kind, casting host and payload to
 * whatever that kind expects. Two kinds pass work to chat components: one asks the gallery
 * fragment to confirm deleting a glip, and the other sends a bundle's media ids to a message
 * holder's action listener. The remaining path inflates the streak banner layout into the banner,
 * binds its child views and returns the binding, or throws when a required child is missing.
 * Callers must pair each kind with a host and payload of the matching types.
 */
package app.chat.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.GlipStreakBannerBinding
import app.ui.binding.MessageActionsBottomsheetBinding
import com.ramijemli.percentagechartview.PercentageChartView
import chat.message.MessageViewHolder3
import gallery.GalleryItem
import glip.gg.R
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.models.MessageBundle
import tv.heyo.app.ui.glip.GlipStreakBanner

/**
 * Deferred actions for chat views; [kind] selects which one [invoke] runs.
 */
class DeferredViewAction(
  val kind: Int,
  val host: Any?,
  val payload: Any?,
) : () -> Any? {
  /**
   * Kind 0 hands a glip to the gallery fragment, 1 reports a media-group click, and any other kind
   * builds the streak-banner binding (kind 2, the message-actions binding, stands in DeferredViewActionAside). A host or
   * payload of the wrong type for the kind throws ClassCastException.
   */
  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        val fragment = host as GlipsGalleryFragment
        val glip = payload as GalleryItem.GlipItem
        // The helper is called in a static style and takes the fragment as its first argument.
        GlipsGalleryFragment.confirmDeleteGlip(fragment, glip)
        return Unit
      }
      1 -> {
        val holder = host as MessageViewHolder3
        val bundle = payload as MessageBundle
        // id of the first media item of every message in the bundle
        val mediaIds = bundle.messages!!.map { it.media!!.first().id }.toTypedArray()
        // Because of the !! checks above, a null message list or media list throws
        // NullPointerException and an empty media list throws NoSuchElementException. For example,
        // two messages whose first media ids are a and b produce arrayOf(a, b).
        holder.actionListener.onMembersSelected(holder.group, mediaIds)
        return Unit
      }
      else -> {
        val context = host as Context
        val banner = payload as GlipStreakBanner
        // With attachToRoot false, the banner only supplies layout params, so the view must be
        // added on the next line.
        val view = LayoutInflater.from(context)
          .inflate(R.layout.layout_glips_streak_banner, banner, false)
        banner.addView(view)
        // missingId always holds the id of the child being looked up, so a failed lookup names
        // exactly that view in the thrown message.
        var missingId = R.id.banner_subTitle
        // Each lookup runs only after the one before it succeeds. The barrier, game icon and
        // reward icon are checked but not kept.
        val bannerSubTitle = ViewBindings.findChildViewById<View>(view, R.id.banner_subTitle) as AppCompatTextView?
        if (bannerSubTitle != null) {
          missingId = R.id.banner_title
          val bannerTitle = ViewBindings.findChildViewById<View>(view, R.id.banner_title) as AppCompatTextView?
          if (bannerTitle != null) {
            missingId = R.id.barrier_banner
            if ((ViewBindings.findChildViewById<View>(view, R.id.barrier_banner) as Barrier?) != null) {
              missingId = R.id.close
              val close = ViewBindings.findChildViewById<View>(view, R.id.close) as AppCompatImageView?
              if (close != null) {
                missingId = R.id.game_icon
                if ((ViewBindings.findChildViewById<View>(view, R.id.game_icon) as AppCompatImageView?) != null) {
                  // A root of any other type throws ClassCastException here instead of the
                  // missing-view error.
                  val root = view as ConstraintLayout
                  missingId = R.id.layout_points
                  val layoutPoints = ViewBindings.findChildViewById<View>(view, R.id.layout_points) as LinearLayout?
                  if (layoutPoints != null) {
                    missingId = R.id.layout_reward
                    val layoutReward = ViewBindings.findChildViewById<View>(view, R.id.layout_reward) as FrameLayout?
                    if (layoutReward != null) {
                      missingId = R.id.points
                      val points = ViewBindings.findChildViewById<View>(view, R.id.points) as AppCompatTextView?
                      if (points != null) {
                        missingId = R.id.progress
                        val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as PercentageChartView?
                        if (progress != null) {
                          missingId = R.id.reward_icon
                          if ((ViewBindings.findChildViewById<View>(view, R.id.reward_icon) as AppCompatImageView?) != null) {
                            missingId = R.id.reward_points
                            val rewardPoints = ViewBindings.findChildViewById<View>(view, R.id.reward_points) as AppCompatTextView?
                            if (rewardPoints != null) {
                              // At this point all nine arguments are non-null and are passed in
                              // the constructor's order.
                              return GlipStreakBannerBinding(
                                root,
                                bannerSubTitle,
                                bannerTitle,
                                close,
                                layoutPoints,
                                layoutReward,
                                points,
                                progress,
                                rewardPoints
                              )
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // This is reached only when a lookup fails. For example, if close is absent, missingId
        // still holds R.id.close and the message shows its full resource name. The inflated view
        // has already been added to the banner.
        throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
      }
    }
  }
}
