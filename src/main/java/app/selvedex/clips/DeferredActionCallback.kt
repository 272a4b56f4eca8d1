/*
 * Dispatches a two-argument callback to one of three handlers by type: 0 checks a folder picked
 * for storage in the settings screen, 1 applies a loaded duration to a story's progress bar, and
 * any other value opens the support chat once a group lookup ends. target and extra are cast to
 * the types the chosen handler needs, so a mismatched pairing throws ClassCastException when
 * invoked.
 */
package app.selvedex.clips

import android.app.ProgressDialog
import androidx.documentfile.provider.DocumentFile
import app.callbacks7.showToast
import app.prefs.PrefStore
import com.anggrayudi.storage.file.getStorageId
import com.anggrayudi.storage.file.isExternalStorageDocument
import com.anggrayudi.storage.file.isTreeDocumentFile
import app.ui.binding.StoryDisplayBinding
import glip.gg.R
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.glipping.AdditionalSettingsActivity
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.feature.symero.SymeRoBookingActivity
import tv.heyo.app.feature.symero.model.BookingDetail
import tv.heyo.app.glip.IntentLauncher

class DeferredActionCallback(val type: Int, val target: Any, val extra: Any): (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (type) {
            0 -> onStorageFolderPicked(p1, p2)
            1 -> onStoryDurationLoaded(p1, p2)
            else -> onSupportGroupLoaded(p1, p2)
        }
    }

    fun onStorageFolderPicked(param1: Any?, param2: Any?) {
        val self = target as AdditionalSettingsActivity
        val location = extra as String
        val dFolder = param2 as DocumentFile?

        // Accept a non-primary external storage document, or a tree document
        // whose path contains "<volume id>/storage/".
        val accepted = if (dFolder == null) {
            false
        } else if (dFolder.isExternalStorageDocument &&
            dFolder.getStorageId(self) != "primary") {
            true
        } else if (dFolder.isTreeDocumentFile) {
            val treePath = dFolder.uri.path.orEmpty()
            // For a volume id X the path must contain "X/storage/"; a null URI path becomes empty
            // and is rejected.
            treePath.contains(dFolder.getStorageId(self) + "/storage/")
        } else {
            false
        }

        if (accepted) {
            PrefStore.putValue(location, "storage_location")
            self.updateStorageInfo()
        }
    }

    fun onStoryDurationLoaded(p1: Any?, p2: Any?) {
        val self = target as StoryDisplayFragment
        val binding = extra as StoryDisplayBinding
        val duration = p1 as Long
        val index = p2 as Int

        // Durations for a story that is no longer shown are dropped, so a slow load cannot resize
        // the current bar.
        if (index == self.currentIndex) {
            self.fadeInOverlay()
            binding.storiesProgressView?.let {
                it.progressBars[self.currentIndex]?.setDuration(duration)
            }
        }
    }

    fun onSupportGroupLoaded(p1: Any?, p2: Any?) {
        val self = target as SymeRoBookingActivity
        val dialog = extra as ProgressDialog
        val group = p1 as Group?

        if (self.isFinishing) return
        // The dialog is dismissed only while the activity is alive; a finishing activity returns
        // above with nothing else done.
        dialog.dismiss()

        if (group != null) {
            // Requires a non-null display name on args.user, or the !! throws; booked slots are
            // joined with commas, so slots a and b become "a,b".
            val msgData = MessageListActivity.ChatArgs(
                group = group,
                source = "pwm",
                bookingDetail = BookingDetail(self.args.user?.getDisplayName()!!, self.bookedSlots.joinToString(","))
            )
            IntentLauncher.openMessageList(self, msgData)
        } else {
            self.showToast(self.getString(R.string.error_connecting_support), 0)
        }

        self.finish()
    }
}
