// Branches of ChatActionCallback2 that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks

import app.profile.avatar.AvatarViewModel
import tv.heyo.app.ui.feed.AvatarFeedFragment
import app.callbacks7.showFragmentToast
import app.media.AppConstants
import app.media3.hide
import app.prefs.UserPrefs

/**
 * Handles the outcome of an avatar photo upload for the avatar feed screen. A null result path
 * counts as a failure: the progress bar is hidden, an error toast is shown, and a failure event is
 * logged. Any other path is passed with the image reference to the avatar view model, which
 * generates the avatar.
 */
object ChatActionCallback2Aside {
    /**
     * The when has only an else branch, so every kind value runs the same code.
     */
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            else -> {
                val fragment = this.first as AvatarFeedFragment
                val imageRef = this.second as String?
                val resultPath = value as String?
                if (resultPath == null) {
                    // The progress bar is hidden only on failure; the success branch leaves it
                    // showing while generation runs.
                    fragment.binding!!.btnCreateProgressbar.hide()
                    showFragmentToast(fragment, fragment.getString(R.string.error_uploading_photo))
                    // Alongside the error type, the failure event records the login state, the
                    // current balance and the cost.
                    AnalyticsManager.logEvent(
                        "avatar_creation_fail",
                        mapOf(
                            "error_type" to "error_upload_photo",
                            "logged_in" to isStreamConfigured,
                            "gc_balance" to UserPrefs.getGcBalance(),
                            "gc_cost" to AppConstants.gcCost,
                        ),
                    )
                } else {
                    (fragment.viewModelLazy.value as AvatarViewModel).generateAvatar(
                        null,
                        resultPath,
                        null,
                        imageRef,
                        GameSelectionDispatcher(fragment, 3),
                    )
                }
                return Unit
            }
        }
    }
}
