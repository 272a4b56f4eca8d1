/*
 * Handles clicks for many screens through one View.OnClickListener that branches on an integer
 * action code. Each code casts the untyped target to the type that code expects and runs that
 * screen's click behavior, so the action and target must be paired correctly at construction or
 * the click fails with a ClassCastException. Any unlisted code falls through to the RecyclerView
 * branch, which forwards the clicked view's adapter position to the RecyclerClickBinder's item
 * listener.
 */
package app.feed.callbacks

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import app.media.AppConstants
import app.media3.RecyclerClickBinder
import app.media3.isStreamConfigured
import app.media3.show
import app.media4.PermissionHelper
import app.prefs.UserPrefs
import app.rewards.W2ETaskStore
import com.cyderen.base.data.models.Comment
import presenter.PresenterFactory as FilePickerBuilder
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.socialfeed.VideoTippersFragment
import tv.heyo.app.feature.w2e.ui.VideoDescriptionActivity
import tv.heyo.app.glip.GCBuyDialogFragment
import tv.heyo.app.glip.GlipFeaturesActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.custom.AppNavigationBar
import tv.heyo.app.ui.feed.AvatarFeedFragment
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity
import tv.heyo.app.ui.login.LoginSelectorActivity
import tv.heyo.app.ui.publish.PublishFragment

class SwitchClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> (target as VideoTippersFragment).dismiss()
            1 -> (target as VideoDescriptionActivity).finish()
            4 -> (target as GlipHomeActivity).openGlippingChooser()
            // Passes the clicked view's id to the navigation bar's listener, so this branch needs
            // a non-null view; nothing happens when no listener is set.
            5 -> (target as AppNavigationBar).listener?.onItemSelected(v!!.id)
            6 -> {
                val fragment = target as AvatarFeedFragment
                // The login state and GC balance are read only to fill the analytics event below.
                val isLoggedIn = isStreamConfigured
                val gcBalance = UserPrefs.getGcBalance()

                AnalyticsManager.logEvent("choose_avatar_photo_click", mapOf(
                    "logged_in" to isLoggedIn,
                    "gc_balance" to gcBalance,
                    "gc_cost" to AppConstants.AI_FEED_CREATE_COST,
                    "source" to "ai_feed"
                ))

                val permission = PermissionHelper.imagePermission
                // The picker opens only when both the image permission and CAMERA are granted;
                // otherwise both are requested together under the fragment's own request code, so
                // the fragment's permission result handling has to continue the flow.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    val picker = FilePickerBuilder.create(fragment)
                    // Cropping is switched on before start, so the setting applies to this pick.
                    picker.cropEnabled = true
                    picker.start(0)
                } else {
                    fragment.requestPermissions(arrayOf(permission, Manifest.permission.CAMERA), fragment.permissionRequestCode)
                }
            }
            8 -> {
                val activity = target as LoginSelectorActivity

                // Login is launched before the click is logged, so the event records the phone
                // login type after the launch call returns.
                activity.launchLogin("phone")

                AnalyticsManager.logEvent("login_button_click", mapOf("login_type" to "phone"))
            }
            9 -> {
                // The close event is logged before the back press, while the fragment's activity
                // is still available.
                AnalyticsManager.logEventWithCategory("publish_screen_closed", "android_publish_flow")
                (target as PublishFragment).requireActivity().onBackPressed()
            }
            10 -> {
                val comment = target as Comment
                // Opens the profile of the comment's author, with the user id turned into a string
                // and "comments" passed as the second argument; the view must be non-null to
                // supply the context.
                IntentLauncher.openProfile(v!!.context, ProfileActivity.ProfileArgs(comment.userId.toString(), "comments"))
            }
            else -> {
                // Reached for codes 2, 3 and 7 and for any other value outside the listed cases.
                val holder = target as RecyclerClickBinder
                if (v != null) {
                    val position = holder.recyclerView.getChildAdapterPosition(v)
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view
                    // is not a bound child or its position is pending, so such clicks are dropped
                    // instead of reporting a bad index.
                    if (position >= 0) {
                        holder.itemListener?.onItemClick(position, v)
                    }
                }
            }
        }
    }
}
