/*
 * Adapts three unrelated completion callbacks into one Function1, so a single class can be passed
 * wherever a one-argument lambda is expected. The constructor fixes kind, owner, payload and
 * extra, and invoke casts them to the types that kind needs. Kind 0 fills a notification action
 * list for the floating bubble service, kind 1 finishes group creation by posting a message and
 * uploading the group image when there is one, and every other kind records a finished montage. A
 * kind paired with objects of the wrong types fails with ClassCastException at its first cast, and
 * every path returns Unit.
 */
package app.callbacks4

import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.widget.Toast
import androidx.core.app.NotificationCompat
import app.chat.callbacks.MessageDatabase
import app.chat.callbacks.GroupImageFailureListener2
import app.chat.callbacks.GroupImageUpdateCallback
import app.chat.callbacks.SuccessCallbackAdapter2 as SuccessListenerAdapter
import app.montage.ProgressTracker
import com.google.firebase.storage.FirebaseStorage
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.glipping.GlippingPermissionActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.montage.AutoMontageFragment
import app.prefs.UserPrefs
import analytics.AnalyticsManager
import glip.gg.R
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback that runs one of several actions selected by [kind].
 */
class CallbackDispatcher3(
    val kind: Int,
    val owner: ContextWrapper,
    val payload: Any,
    val extra: Any,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // Any kind other than 0 or 1 goes to the montage branch, so kind 2 and kind 7 behave the
        // same.
        when (kind) {
            0 -> {
                val service = owner as FloatingBubbleService
                val serviceContext = payload as FloatingBubbleService
                val glipRef = extra as Ref.ObjectRef<*>
                @Suppress("UNCHECKED_CAST")
                val actions = arg as java.util.ArrayList<NotificationCompat.Action>
                val restartTitle = service.getString(R.string.restart_recorder)
                val restartIntent = Intent(serviceContext, GlippingPermissionActivity::class.java)
                restartIntent.addFlags(268435456)
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // Both PendingIntents use request code 0, but they target different activity
                // classes, so the system does not treat them as the same PendingIntent.
                val restartPendingIntent = PendingIntent.getActivity(
                    serviceContext, 0,
                    restartIntent.putExtra("source", "restart_recorder_notification"),
                    201326592,
                )
                actions.add(NotificationCompat.Action(R.drawable.ic_glip_icon_small, restartTitle, restartPendingIntent))
                // The delete action is added only while the service has no recordTaskParam;
                // otherwise the list gets the restart action alone.
                if (service.recordTaskParam == null) {
                    val deleteTitle = service.getString(
                        R.string.delete_video,
                    )
                    val deleteIntent = Intent(serviceContext, GlipHomeActivity::class.java)
                    deleteIntent.setAction("delete_glip")
                    deleteIntent.putExtra("source", "delete_video_notification")
                    // The glip is read from the ObjectRef when invoke runs, not when the
                    // dispatcher is built, so a value set on the ref later is the one passed; a
                    // null element puts a null extra.
                    deleteIntent.putExtra(
                        "glip",
                        glipRef.element as Parcelable?,
                    )
                    val deletePendingIntent = PendingIntent.getActivity(
                        serviceContext, 0, deleteIntent,
                        201326592,
                    )
                    actions.add(NotificationCompat.Action(R.drawable.ic_delete, deleteTitle, deletePendingIntent))
                    return Unit
                }
            }

            1 -> {
                val activity = owner as GroupSettingsActivity
                val imagePath = payload as String
                val progressDialog = extra as ProgressDialog
                // The group-created chat message is sent first, whether or not an image upload
                // follows.
                MessageDatabase.sendMessage(
                    activity.getString(
                        R.string.user_created_group, UserPrefs.getUserName(),
                    ),
                    activity.group.id,
                )
                // An empty imagePath means there is no image, so the dialog closes and
                // onGroupCreated runs at once; otherwise the dialog is handed to the upload's
                // failure and success listeners.
                if (imagePath.length != 0) {
                    val builder = StringBuilder().append("groupImages/")
                    val group = activity.group
                    // For group id abc the path is groupImages/abc/image.png; the same string goes
                    // to GroupImageUpdateCallback, and a later upload for the same group writes to
                    // the same path.
                    val storagePath = builder.append(group.id).append("/image.png").toString()
                    val reference = FirebaseStorage.getInstance().getReference(storagePath)
                    val uri = Uri.fromFile(File(imagePath))
                    reference.putFile(uri)
                        .addOnFailureListener(GroupImageFailureListener2(activity, group, progressDialog))
                        .addOnSuccessListener(
                            SuccessListenerAdapter(1, GroupImageUpdateCallback(progressDialog, activity, storagePath, group)),
                        )
                } else {
                    progressDialog.dismiss()
                    activity.onGroupCreated(activity.group)
                }
                // The toast shows right away on both paths, before any upload has finished.
                Toast.makeText(
                    activity,
                    activity.getString(R.string.new_group_created),
                    Toast.LENGTH_SHORT,
                ).show()
            }

            else -> {
                val fragment = owner as AutoMontageFragment
                val outputFilePath = payload as String
                val montageProgress = extra as ProgressTracker
                // The path is saved on the view model before the result is shown, so the stored
                // path and the shown result match.
                fragment.creatorViewModel.montagePath = outputFilePath
                fragment.showMontageResult(outputFilePath)
                // wait_time is lastUpdate divided by 1000, read at the moment this callback runs.
                AnalyticsManager.logEventWithCategory(
                    name = "montage_create_success",
                    data = mapOf("wait_time" to (montageProgress.lastUpdate / 1000)),
                )
            }
        }
        return Unit
    }
}
