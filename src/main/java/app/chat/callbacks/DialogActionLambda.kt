/*
 * Picks one of four unrelated completion handlers by mode, casting the three constructor values
 * and the invoke argument p to the types that branch expects. Mode 0 shows a newly set group
 * avatar. Mode 1 handles the outcome of following a group, where a null p means the follow failed.
 * Mode 2 opens received media once its uri is known. Any other mode finishes montage creation.
 * Every branch posts or logs its side effects and returns Unit.
 */
package app.chat.callbacks

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import analytics.AnalyticsManager
import events.EventBus
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleTransform
import app.media3.hide
import app.montage.ProgressTracker
import app.ui.binding.MessageReceivedItemBinding
import com.bumptech.glide.Glide
import glip.gg.R
import tv.heyo.app.feature.chat.CreateGroupActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.buildGroupProperties
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.ui.montage.MontageActivity

/**
 * What arg0, arg1 and arg2 hold depends on mode; if the caller passes other types, the matching
 * cast in invoke throws ClassCastException.
 */
class DialogActionLambda(val mode: Int, val arg0: Any?, val arg1: Any?, val arg2: Any?) : (Any?) -> Any? {

    /**
     * Parameters arrive as activity, dialog, user but are stored as arg1 = user and arg2 = dialog,
     * the order the mode 1 branch reads them in.
     */
    constructor(activity: MessageListActivity, dialog: ProgressDialog, user: User) : this(1, activity, user, dialog)

    override fun invoke(p: Any?): Any? {
        when (mode) {
            0 -> {
                val activity: CreateGroupActivity = arg0 as CreateGroupActivity
                val uri: Uri = arg1 as Uri
                val dialog: ProgressDialog = arg2 as ProgressDialog
                // The uri is loaded as a string and cropped to a circle into the avatar view; the
                // dialog below is dismissed once the load is requested.
                Glide.with(activity).load(uri.toString()).transform(
                    CircleTransform()
                ).into(activity.binding.avatar)
                dialog.dismiss()
                Toast.makeText(activity, activity.getString(R.string.group_image_updated), Toast.LENGTH_SHORT).show()
                // Update in local group object
                activity.group.image = uri.toString()
                // Posted after the image field is set, so listeners of event 15 receive the group
                // with the new uri.
                EventBus.post(15, activity.group)
            }
            1 -> {
                val activity: MessageListActivity = arg0 as MessageListActivity
                val dialog: ProgressDialog = arg2 as ProgressDialog
                val user: User = arg1 as User
                // The nullable cast accepts null, which selects the failure path below.
                val followedGroup: Group? = p as Group?
                val currentGroup: Group = activity.group
                // The analytics event is built from the group as it was before this result and is
                // logged whether p is null or not.
                val properties = buildGroupProperties("", currentGroup)
                properties.put("source", activity.chatArgs.source)
                AnalyticsManager.logEventWithCategory("followed_group", "android_message", properties)
                // When chatListener is null, neither the dialog nor the local group is touched.
                if (activity.chatListener != null) {
                    dialog.dismiss()
                    if (followedGroup != null) {
                        // The returned group replaces the local one, so later reads of
                        // activity.group see the followed state.
                        activity.group = followedGroup
                        Toast.makeText(activity, activity.getString(R.string.followed_group), Toast.LENGTH_SHORT).show()
                        activity.chatListener!!.root.hide()
                        EventBus.post(15, followedGroup)
                    } else {
                        // Following failed, so the optimistic membership is taken back
                        val localGroup: Group = activity.group
                        (localGroup.members as MutableMap<String, *>).remove(user.uid)
                        Toast.makeText(activity, activity.getString(R.string.error_following_group), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            2 -> {
                val intent: Intent = arg0 as Intent
                val media: MessageMedia = arg1 as MessageMedia
                val itemBinding: MessageReceivedItemBinding = arg2 as MessageReceivedItemBinding
                val uri: Uri = p as Uri
                // setData and setType each clear the other on an Intent, so both are set in one
                // call.
                intent.setDataAndType(uri, media.contentType)
                // The activity is started from the item view's own context.
                itemBinding.ivMediaImage.context.startActivity(intent)
            }
            else -> {
                val activity: MontageActivity = arg0 as MontageActivity
                val outputFilePath: String = arg1 as String
                val montageProgress: ProgressTracker = arg2 as ProgressTracker
                // Playback and the creation subscription are stopped before the success screen is
                // shown.
                activity.releasePlayer()
                activity.creatorDisposable?.let {
                    it.dispose()
                }
                // The path is stored on the view model before showMontageSuccess, which then sees the
                // same path.
                montageProgress.completed = true
                activity.viewModel.montagePath = outputFilePath
                activity.showMontageSuccess(outputFilePath)
                // wait_time is lastUpdate divided by 1000; for an integer value of 4500 this gives
                // 4.
                AnalyticsManager.logEventWithCategory(
                    "montage_create_success",
                    data = hashMapOf("wait_time" to (montageProgress.lastUpdate / 1000))
                )
            }
        }
        return Unit
    }
}
