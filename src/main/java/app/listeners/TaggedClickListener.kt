/*
 * Serves several unrelated views with one click listener. The tag chosen at construction selects a
 * branch, and that branch decides what first and second mean. Which of the two holds the screen
 * differs by branch: the BTX branch reads second, the follow-count branch reads the profile from
 * first and the fragment from second. Tags without a branch do nothing on click.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import analytics.AnalyticsManager
import app.chat.emoji.EmojiRowAdapter
import app.gallery.GalleryNewGlipViewHolder
import app.media3.DialogUtils
import app.media4.StringSets
import app.profile.ui.UserListType
import app.ui.callbacks.MenuClickHandler
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.source.local.GalleryDatabase
import emoji.ReactionGroup
import gallery.GalleryItem
import glip.gg.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.heyo.app.feature.btx.BtxFragmentV2
import androidx.lifecycle.viewModelScope
import tv.heyo.app.feature.chat.shareVideoFile
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.UserListActivity
import tv.heyo.app.ui.montage.MontageActivity

/**
 * Click listener that dispatches on tag; first and second are cast per branch, like
 * DispatchClickListener, so a mismatched pair throws ClassCastException only when clicked.
 */
class TaggedClickListener(
    val tag: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (tag) {
            0 -> {
                // BTX screen's download button (its words are the info's buttonText) pre-registers the user, as
                // BtxFragment's early-access button does.
                val fragment = second as BtxFragmentV2
                AnalyticsManager.logEvent("btx_download_click", null)
                // preRegister is a suspend function, so it is launched in the view model's scope;
                // the call is cancelled if the view model is cleared first.
                fragment.viewModel.viewModelScope.launch { fragment.viewModel.preRegister("") }
            }

            2 -> {
                // Gallery card's caption: edit it, show it and store it with the local glip.
                val holder = first as GalleryNewGlipViewHolder
                val glip = (second as GalleryItem.GlipItem).glip
                // The new caption is applied in three places in turn: the in-memory glip, the
                // caption label, and then the database.
                DialogUtils.showCaptionEditDialog(holder.context) { caption ->
                    glip.caption = caption
                    // v is the card's caption label.
                    (v as? TextView)?.text = caption
                    // The write runs on a new IO scope that no lifecycle owns, so it carries on
                    // after the screen closes.
                    CoroutineScope(Dispatchers.IO).launch {
                        GalleryDatabase.getInstance(holder.context).glipDao().updateField(glip.id, caption)
                    }
                }
            }

            3 -> {
                val adapter = first as EmojiRowAdapter
                adapter.onEmojiClick.invoke((second as ReactionGroup).emoji)
            }

            7 -> {
                val fragment = first as ProfileFragmentV2
                val profile = second as UserProfile
                // Anchored on the profile's menu button with gravity 0; the wrapper applies the
                // PopupMenuProfile style to the popup.
                val popup = PopupMenu(
                    ContextThemeWrapper(fragment.requireContext(), R.style.PopupMenuProfile),
                    fragment.binding.btnMenu, 0
                )
                (popup.menu as? MenuBuilder)?.setOptionalIconsVisible(true)
                popup.menuInflater.inflate(R.menu.profile_menu, popup.menu)
                // Colouring happens before removal, and it covers items that may be removed a few
                // lines below.
                fragment.colorMenuTitleError(popup.menu.findItem(R.id.menu_btn_remove_friend))
                fragment.colorMenuTitleError(popup.menu.findItem(R.id.menu_btn_logout))
                fragment.colorMenuTitleError(popup.menu.findItem(R.id.menu_btn_report))
                // MenuClickHandler handles remove friend, report, unreport, logout and share.
                popup.menu.removeItem(R.id.menu_btn_desktop_login)
                popup.menu.removeItem(R.id.menu_btn_block)
                popup.menu.removeItem(R.id.menu_btn_unblock)
                // On your own profile, logout stays and the report, unreport and remove-friend
                // items go.
                if (fragment.viewModel.isOwnProfile()) {
                    popup.menu.removeItem(R.id.menu_btn_report)
                    popup.menu.removeItem(R.id.menu_btn_unreport)
                    popup.menu.removeItem(R.id.menu_btn_remove_friend)
                } else {
                    // stringSetC decides which of report and unreport is shown. A user in the set
                    // sees only unreport, a user not in it sees only report.
                    if (profile.userId in StringSets.stringSetC) {
                        popup.menu.removeItem(R.id.menu_btn_report)
                    } else {
                        popup.menu.removeItem(R.id.menu_btn_unreport)
                    }
                    popup.menu.removeItem(R.id.menu_btn_logout)
                    // Remove friend is offered only when the shown profile is already a friend.
                    if (!profile.isFriend) popup.menu.removeItem(R.id.menu_btn_remove_friend)
                }
                popup.setOnMenuItemClickListener(MenuClickHandler(fragment, profile))
                popup.show()
            }

            8 -> {
                // Following count opens the list of users this profile follows; nothing at zero.
                val user = first as UserProfile
                val fragment = second as ProfileFragmentV3
                // A count of 0 or less opens nothing, so the list never opens empty from here.
                if (user.followingCount > 0) {
                    val context = fragment.requireContext()
                    val args = UserListActivity.UserListArgs(user.userId, UserListType.FOLLOWING.type)
                    context.startActivity(Intent(context, UserListActivity::class.java).withArgs(args))
                }
            }

            16 -> {
                // second is the path or address of the video to share; the cast to Activity
                // reaches the shareVideoFile extension.
                val activity = first as MontageActivity
                (activity as Activity).shareVideoFile(second as String, null)
                // Logged right after the share sheet is started, not after the share completes.
                activity.trackSuccessButtonClick("share")
            }
        }
    }
}
