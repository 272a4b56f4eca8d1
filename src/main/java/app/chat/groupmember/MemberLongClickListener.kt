/*
 * Handles long presses on two kinds of list rows, chosen by the action code. Code 0 treats the
 * holder as a group member row and the payload as a User, and builds a popup of moderation actions
 * whose entries depend on the member's roles, follower state and glip setting and on the holder's
 * canModerate flag and group. Any other code treats them as a chat message row and a Message,
 * opens a reaction preview and then rebinds the row. Both paths report the press as consumed.
 */
package app.chat.groupmember

import android.os.Parcelable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.MultiDispatcher
import chat.message.MessageViewHolder3
import glip.gg.R
import tv.heyo.app.feature.chat.isFollowGroup
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User

/**
 * The holder and payload casts are unchecked, so a holder or payload of the wrong type for the
 * action code throws ClassCastException.
 */
internal class MemberLongClickListener(private val holder: RecyclerView.ViewHolder, private val payload: Parcelable, val action: Int) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        when (action) {
            0 -> {
                (holder as GroupMemberAdapter.GroupMemberViewHolder).run {
                    val member = payload as User

                    val contextWrapper = ContextThemeWrapper(binding.root.context, R.style.PopupMenuProfile)
                    val popupMenu = PopupMenu(contextWrapper, binding.endView, Gravity.NO_GRAVITY)
                    popupMenu.menuInflater.inflate(R.menu.menu_admin_user_actions, popupMenu.menu as MenuBuilder)
                    val removeUserItem = popupMenu.menu.findItem(R.id.menu_btn_remove_user)
                    val title = removeUserItem.title
                    val spanString = SpannableString(title)
                    // The span covers the whole title, from 0 to its length, so the remove entry
                    // is drawn entirely in the utility_error colour.
                    spanString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(contextWrapper, R.color.utility_error)), 0, spanString.length, 0
                    )
                    removeUserItem.title = spanString

                    (popupMenu.menu as MenuBuilder).setOptionalIconsVisible(true)

                    // Entries are only switched on or set from a test here; any entry this code
                    // never touches keeps the visibility given in the menu resource.
                    if (member.isRemovable) {
                        popupMenu.menu.findItem(R.id.menu_btn_remove_user).isVisible = true
                    }

                    // Followers get make-member plus at most one glip entry: allow when canGlip is
                    // -1, restrict when it is 1, and neither when it is 0.
                    if (member.isFollower) {
                        popupMenu.menu.findItem(R.id.menu_btn_make_member).isVisible = true
                        popupMenu.menu.findItem(R.id.menu_btn_allow_glip).isVisible =
                            member.canGlip() == -1
                        popupMenu.menu.findItem(R.id.menu_btn_restrict_glip).isVisible =
                            member.canGlip() == 1
                    } else {
                        // With canModerate, each role shows one entry of its pair: revoke if the
                        // member holds it, grant otherwise.
                        if (canModerate) {
                            if (member.isMod) popupMenu.menu
                                .findItem(R.id.menu_btn_revoke_mod).isVisible = true
                            else popupMenu.menu
                                .findItem(R.id.menu_btn_make_mod).isVisible = true

                            if (member.isAdmin) popupMenu.menu
                                .findItem(R.id.menu_btn_revoke_admin).isVisible = true
                            else popupMenu.menu
                                .findItem(R.id.menu_btn_make_admin).isVisible = true

                            // For admins and mods, when glip is not limited to mods: -1 shows
                            // restrict, 0 shows allow, and 1 hides both.
                            if ((member.isAdmin || member.isMod) && group.onlyModsCanGlip().not()) {
                                popupMenu.menu.findItem(R.id.menu_btn_restrict_glip).isVisible =
                                    member.canGlip() == -1
                                popupMenu.menu.findItem(R.id.menu_btn_allow_glip).isVisible =
                                    member.canGlip() == 0
                            }
                        }
                        if (member.isAdmin.not() && member.isMod.not()) {
                            if (group.isFollowGroup()) {
                                popupMenu.menu.findItem(R.id.menu_btn_revoke_member).isVisible = true
                            }
                            // && binds tighter than ||, so this reads (onlyModsCanGlip and canGlip
                            // -1) or canGlip 0; for example, with onlyModsCanGlip false and
                            // canGlip 0, allow is shown while the restrict test below is false.
                            if (group.onlyModsCanGlip() && member.canGlip() == -1 ||
                                member.canGlip() == 0
                            ) {
                                popupMenu.menu.findItem(R.id.menu_btn_allow_glip).isVisible = true
                            }
                            if (group.onlyModsCanGlip() && member.canGlip() == 1 ||
                                member.canGlip() == -1
                            ) {
                                popupMenu.menu.findItem(R.id.menu_btn_restrict_glip).isVisible = true
                            }
                        }
                    }
                    // Menu clicks are handed to MultiDispatcher with code 2, the holder and the
                    // member.
                    popupMenu.setOnMenuItemClickListener(MultiDispatcher(2, this, member))
                    popupMenu.show()
                }
                // Returning true tells Android the long press was consumed.
                return true
            }
            else -> {
                (holder as MessageViewHolder3).run {
                    // The message path takes the context, anchor view, listener and swipe offset
                    // from the holder for the reaction preview, then calls bind(message) to redraw
                    // the row.
                    val message = payload as Message
                    ChatMessageHelpers.showReactionPreview(
                        context,
                        message, getAnchorView(), actionListener,
                        getSwipeOffset()
                    )
                    bind(message)
                }; return true
            }
        }
    }
}
