/*
 * Runs one of several chat and media actions, chosen by [kind], and casts [first], [second] and
 * the invoked value to the types that action expects. Kind 1 passes an emoji reaction to the
 * message dialog's listener. Kind 2 stores a sanitized preview path on a message's first media
 * item, and kind 3 loads a message into a media fragment. Kinds 4 and 6 send issue reports, show a
 * toast and dismiss the given dialog. Any other kind does nothing, and a kind paired with the
 * wrong argument types throws ClassCastException at the cast.
 */
package app.chat.callbacks

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import analytics.AnalyticsManager
import app.callback2.ApiCache
import app.callbacks7.hideKeyboard
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.selvedex.clips.GlipLogger
import app.media3.IssueReporter
import app.media3.getPlaybackErrorType
import app.media3.hide
import app.media4.getLogsDir
import app.media4.UiUtils
import app.profile.adapter.UserListAdapter
import com.google.android.exoplayer2.ExoPlaybackException
import com.cyderen.base.data.models.UserProfile
import emoji.Emoji
import glip.gg.R
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref
import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.chat.MessageActionsDialog
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.buildGroupProperties
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getPresenceText
import tv.heyo.app.feature.chat.getSenderDisplayName
import tv.heyo.app.feature.chat.helper.MessageActionDialogData
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.chat.setupAvatarBadge
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.glipping.RecordedGlipsActivity
import xyz.schwaab.avvylib.AvatarView

/**
 * Single-argument chat callback; [kind] selects the action and [first] and [second]
 * hold the values it works on.
 */
class ChatActionCallback4(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val actionsDialog = first as MessageActionsDialog
                val data = second as MessageActionDialogData
                val emoji = value as Emoji
                // The dialog must still exist here, because a null dialog makes !! throw before
                // the listener is called.
                val dialog = actionsDialog.dialog!!
                actionsDialog.listener.onReact(dialog, data.message, emoji)
            }
            2 -> {
                val message = first as Message
                val thumbPath = second as Ref.ObjectRef<*>
                // The path is read from the holder's element when the callback runs, not when the
                // holder was captured, so the path stored is the one set last.
                message.media?.get(0)?.preview = UiUtils.sanitize(thumbPath.element as String)
            }
            3 -> {
                val fragment = first as ViewMediaFragment
                @Suppress("UNCHECKED_CAST") val callback = second as (String) -> Unit
                val message = value as Message?
                if (message != null) {
                    fragment.messageId = message.uid
                    fragment.message = message
                    fragment.selectedMessage = message
                    fragment.currentMedia = message.media?.firstOrNull()
                    // The callback runs only after all four fragment fields point at the new
                    // message, so it sees them already updated.
                    callback(message.uid)
                }
            }
            4 -> {
                val fragment = first as ViewMediaFragmentV2
                val exception = second as ExoPlaybackException
                val dialog = value as AlertDialogBuilder
                val id = fragment.video!!.id
                // The report puts the video id, its URL and the error type from
                // getPlaybackErrorType on separate lines; video!! throws if the fragment has no
                // video.
                IssueReporter.reportIssue(
                    "videoId: " + id + "\nvideoUrl: " + fragment.video!!.url + "\nerror type: " +
                        getPlaybackErrorType(exception) + " "
                )
                val text = fragment.getString(R.string.sending_report)
                fragment.showFragmentToast(text)
                dialog.dismiss()
            }
            6 -> {
                val activity = first as RecordedGlipsActivity
                val dialog = second as AlertDialogBuilder
                IssueReporter.postMessage("dIxKHthsDyi60VmJ3Tca", "New glipping issue report [" + getCurrentUserId() + "]")
                val reportDir = getLogsDir(activity)
                val reportFile = File(reportDir, "glip_issue_report.txt")
                // start every report from an empty file
                if (reportFile.exists()) {
                    reportFile.delete()
                }
                reportFile.createNewFile()
                // If the logger file exists, its content overwrites the empty report, so the
                // report begins with the logs. Otherwise the report stays empty until the glips
                // are appended.
                if (File(GlipLogger.filePath).exists()) {
                    File(GlipLogger.filePath).copyTo(reportFile, overwrite = true)
                }
                val glipsFile = ApiCache.getCacheFile("local_glips")
                // The recent glips are appended under a separator line only when the cache file
                // exists. The whole file is read as UTF-8, and use closes the reader afterward.
                if (glipsFile != null && glipsFile.exists()) {
                    reportFile.appendText("\n")
                    reportFile.appendText("======= Recent Glips ========")
                    reportFile.appendText("\n")
                    val recentGlips = InputStreamReader(
                        FileInputStream(ApiCache.getCacheFile("local_glips")!!),
                        Charsets.UTF_8
                    ).use { it.readText() }
                    reportFile.appendText(recentGlips)
                }
                // The upload happens once the file is complete, and only then are the toast shown
                // and the dialog dismissed.
                IssueReporter.uploadLogFile(activity, reportFile.absolutePath, "glip_issue_report.txt")
                val text = activity.getString(R.string.sending_report)
                activity.showToast(text, 0)
                dialog.dismiss()
            }
        }
    }
}
