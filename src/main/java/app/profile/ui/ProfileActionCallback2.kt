package app.profile.ui

import androidx.appcompat.widget.PopupMenu
import androidx.navigation.fragment.findNavController
import app.feed.VideoListEvent
import app.feed4.FeedType
import com.google.android.gms.tasks.Tasks
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragment

/**
 * Callbacks of ProfileFragment. Kind 0 takes the video grid's events: a tap opens the profile's
 * video list at that position, the menu button opens the video's menu (delete on the own profile,
 * report on another user's). Kind 1 observes isLoading, which carries the result of the profile menu's log-out
 * (LogOutContinuation): once signed out, ProfileLogoutListener restarts the app at onboarding.
 */
class ProfileActionCallback2(private val fragment: ProfileFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> when (val event = value as VideoListEvent) {
                is VideoListEvent.OnItemClicked -> fragment.findNavController().navigate(
                    ActionToVideoList(fragment.profileArgs.userId, event.position, FeedType.PROFILE.type)
                )
                is VideoListEvent.OnMenuClicked -> {
                    val popup = PopupMenu(fragment.requireContext(), event.view)
                    popup.menuInflater.inflate(R.menu.menu_feed_item, popup.menu)
                    val own = fragment.viewModel.isOwnProfile()
                    popup.menu.findItem(R.id.menu_btn_delete).isVisible = own
                    popup.menu.findItem(R.id.menu_btn_report).isVisible = !own
                    popup.setOnMenuItemClickListener(
                        VideoMenuClickListener(fragment, event.videoItem.id, event.position, event.videoItem.caption)
                    )
                    popup.show()
                }
            }
            else -> if (value as Boolean? == true) Tasks.forResult<Any?>(value).addOnCompleteListener(ProfileLogoutListener(fragment))
        }
    }
}
