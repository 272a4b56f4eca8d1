/*
 * Turns a target object plus an integer id into one deferred result when invoked. Depending on the
 * id, it returns an argument object read from an intent or fragment, a scroll listener or layout
 * manager, Koin parameters, or an upload notification configuration, or it runs an action on the
 * target and returns Unit. The class keeps no state beyond its two constructor values, so nothing
 * is read from the target until invoke is called.
 */
package app.clicks2

import android.widget.TextView
import chat.message.MessageViewHolder2
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import glip.gg.R
import net.gotev.uploadservice.data.UploadNotificationAction
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.extensions.getCancelUploadIntent
import net.gotev.uploadservice.placeholders.Placeholder
import org.koin.core.parameter.parametersOf
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import tv.heyo.app.feature.chat.GlipStreakActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.feature.onboarding.OnboardingVideoActivity
import tv.heyo.app.feature.profile.view.EditProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileGlipsFragment
import tv.heyo.app.feature.profile.view.UserListActivity
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.glip.GCBuyDialogFragment
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.ui.publish.PublishViewModel
import tv.heyo.app.wallet.WalletActivity

// The id selects which deferred value or action is produced for the target.
class SwitchingSupplier(
    val target: Any?,
    val id: Int
) : () -> Any? {

    /**
     * Each branch casts target to the type that id expects, so a mismatched pair throws
     * ClassCastException only when invoked.
     */
    override fun invoke(): Any? {
        // Callers for action ids (3, 6, 8, 13) get Unit back rather than a value, and so does any
        // id not listed here.
        return when (id) {
            // Ids 0, 1, 2 and 17 read the "args" extra from the activity's intent, and the !!
            // throws NullPointerException if the activity was started without it.
            0 -> (target as CameraStreamActivity)
                .intent.getParcelableExtra<CameraStreamActivity.CameraStreamArgs>("args")!!
            1 -> (target as GlipStreakActivity)
                .intent.getParcelableExtra<GlipStreakActivity.GlipStreakArgs>("args")!!
            2 -> (target as MessageListActivity)
                .intent.getParcelableExtra<MessageListActivity.ChatArgs>("args")!!
            3 -> {
                (target as ViewMediaFragmentV2).deleteVideo()
                Unit
            }
            4 -> {
                // The holder supplies the context and is also passed as the manager's second
                // constructor argument.
                val holder = target as MessageViewHolder2
                CardStackLayoutManager(holder.hostContext, holder)
            }
            // The activity is passed in explicitly here, while id 12 creates the listener through
            // the target instance itself.
            5 -> LeaderboardListingActivity.ScrollListener(target as LeaderboardListingActivity)
            6 -> {
                (target as EarnedPrizeActivity).finish()
                Unit
            }
            // Unlike the other argument branches, this one uses no !!, so it yields null when the
            // fragment has no arguments or no group under that key.
            7 -> (target as StoryDisplayFragment).arguments?.getParcelable<Group>("EXTRA_GROUP")
            8 -> {
                val activity = target as OnboardingVideoActivity
                // The cast throws ClassCastException if the bound view is not a TextView.
                val getStarted = activity.binding.getStarted as TextView
                // The 800L value is passed to showView unchanged.
                activity.showView(getStarted, 800L)
                Unit
            }
            9 -> (target as EditProfileFragmentV2).getFragmentArgs<ProfileActivity.ProfileArgs>()!!
            // The user id is wrapped as a Koin injection parameter, and the !! throws if the
            // profile args have no user id.
            10 -> parametersOf((target as ProfileFragmentV6).profileArgs.userId!!)
            11 -> (target as ProfileGlipsFragment).getFragmentArgs<ProfileActivity.ProfileArgs>()!!
            12 -> (target as UserListActivity).ScrollListener()
            13 -> {
                (target as PostDetailActivity).openFullscreenPlayer()
                Unit
            }
            14 -> (target as GCBuyDialogFragment).getFragmentArgs<GCBuyDialogFragment.GcBuyArgs>()!!
            15 -> {
                val fragment = target as VideoListFragment
                // Koin reads these parameters by position, so the list type must stay ahead of the
                // list key.
                parametersOf(fragment.getListType(), fragment.getListKey())
            }
            16 -> {
                val model = target as PublishViewModel
                val context = model.application
                val progressTitle = context.getString(R.string.video_uploading)
                // The template leaves the placeholders as literal tokens, and the upload service
                // fills in the live rate and percentage while the upload runs.
                val progressMessage = context.getString(
                    R.string.uploading_at,
                    " ${Placeholder.UploadRate} (${Placeholder.Progress})"
                )
                val cancelLabel = context.getString(R.string.label_cancel)
                // clipId (the upload id) must already be set on the model, or this throws NullPointerException
                // before any notification is built.
                val cancelUploadIntent = context.getCancelUploadIntent(model.clipId!!)
                // Only the in-progress status carries the cancel action.
                val actions = arrayListOf(
                    UploadNotificationAction(
                        android.R.drawable.ic_menu_close_clear_cancel,
                        cancelLabel,
                        cancelUploadIntent
                    )
                )
                val progress = UploadNotificationStatusConfig(
                    title = progressTitle,
                    message = progressMessage,
                    actions = actions
                )
                // The success notification clears itself only when videoType is exactly "clip",
                // and any other type leaves it showing.
                val autoClear = model.videoType == "clip"
                val success = UploadNotificationStatusConfig(
                    title = "Video upload complete",
                    message = "Your post has been submitted successfully.",
                    autoClear = autoClear
                )
                val errorTitle = context.getString(R.string.video_upload_failed)
                val errorMessage = context.getString(R.string.error_occurred_while_uploading_video)
                val error = UploadNotificationStatusConfig(
                    title = errorTitle,
                    message = errorMessage
                )
                // The cancelled status has an empty message and no actions.
                val cancelled = UploadNotificationStatusConfig(
                    title = "Video upload cancelled",
                    message = ""
                )
                // The positional order is the channel id, a flag, and then the progress, success,
                // error and cancelled statuses, so reordering them swaps which text appears for
                // which outcome.
                UploadNotificationConfig("UploadChannel", true, progress, success, error, cancelled)
            }
            // Any id above 17 or below 0 falls through to the else branch, which never touches or
            // casts the target.
            17 -> (target as WalletActivity)
                .intent.getParcelableExtra<WalletActivity.WalletArgs>("args")!!
            else -> {
                // WalletConnect's own sign request for a session proposal, merged in here by R8;
                // the app builds no supplier of this kind, and the SDK runs its own.
                Unit
            }
        }
    }
}
