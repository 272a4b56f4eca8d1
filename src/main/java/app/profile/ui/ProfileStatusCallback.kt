/*
 * Updates ProfileFragment's views from two observed values, chosen by callbackKind. Kind 0 reacts
 * to a presence change by showing or hiding the status text. Any other kind takes a paged video
 * list. It hides the progress view when the list has items and submits the list unless the
 * profile's user id is in StringSets.stringSetC. It then turns off the profile motion transition.
 */
package app.profile.ui

import androidx.core.content.ContextCompat
import androidx.paging.PagedList
import app.media4.StringSets
import app.logging.AppLogger.LogTreeInstance
import app.media3.hide
import app.media3.show
import glip.gg.R
import tv.heyo.app.feature.chat.UserOnlineStatusRepository
import tv.heyo.app.feature.chat.UserOnlineStatusRepository.UserOnlineStatus
import tv.heyo.app.feature.chat.getPresenceText
import tv.heyo.app.feature.profile.view.ProfileFragment

class ProfileStatusCallback(
    private val fragment: ProfileFragment,
    private val callbackKind: Int,
) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any {
        when (callbackKind) {
            0 -> {
                // The passed status is not read. Visibility depends only on the repository's
                // onlineStatuses entry for this profile's user.
                val status = p1 as UserOnlineStatus?
                val binding = fragment.binding

                // A null binding means there is no view, so the update is dropped.
                if (binding != null) {
                    val onlineStatusTextView = binding.userStatus
                    val userId = fragment.profileArgs.userId
                    if (UserOnlineStatusRepository.onlineStatuses[userId] == null) {
                        onlineStatusTextView.hide()
                    } else {
                        onlineStatusTextView.show()
                        onlineStatusTextView.text = onlineStatusTextView.context.getPresenceText(userId, "")
                        onlineStatusTextView.setTextColor(
                            ContextCompat.getColor(
                                onlineStatusTextView.context,
                                R.color.text_subtitle,
                            ),
                        )
                    }
                }

            }

            else -> {
                val list = p1 as PagedList<com.cyderen.base.data.models.Video>
                LogTreeInstance.log("User list - " + fragment.viewModel.userId + " - list added to adapter of size = " + list.size)
                // An empty list keeps the progress view showing.
                if (list.size > 0) {
                    fragment.binding!!.progressView.hide()
                }

                // ProfileV7EditCallback adds a user id to this set after a report succeeds, so
                // such a profile gets no videos from here.
                if (!StringSets.stringSetC.contains(fragment.profileArgs.userId)) {
                    fragment.videoListAdapter.submitList(list)
                }

                // Runs even when the list is not submitted. It reads binding with !!, so it throws
                // once the view is gone.
                fragment.binding!!.profileContainer.getTransition(R.id.motion_transition_profile).setEnabled(false)

            }

        }
        return Unit
    }
}
