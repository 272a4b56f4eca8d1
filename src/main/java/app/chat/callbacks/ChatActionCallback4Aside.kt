// Branches of ChatActionCallback4 that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks
import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.customview.MessageInputBar

import app.profile.adapter.UserListAdapter
import app.media3.hide

object ChatActionCallback4Aside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            // After a comment is sent, the bar confirms it, hides the keyboard and notifies its
            // listener, then logs analytics and resets the input last.
            5 -> {
                val bar = first as MessageInputBar
                val message = second as Message
                val context = bar.context
                val text = bar.context.getString(R.string.comment_sent)
                bar.showMessageToast(context, text)
                bar.hideKeyboard()
                bar.listener.onCommentSent()
                val properties = HashMap<String, Any?>()
                // The group properties go in first, so the message keys set below overwrite any
                // entry with the same name.
                properties.putAll(buildGroupProperties("", bar.group))
                properties["message_id"] = message.uid
                properties["msg_sent_by_id"] = message.sentby.id
                properties["msg_sent_by_username"] = getSenderDisplayName(message.sentby)
                properties["msg_type"] = message.type
                // The cast to Map<String, Any> is unchecked, so null values from the properties
                // pass through unchanged.
                AnalyticsManager.logEventWithCategory("send_comment_msg", "android_message", properties as Map<String, Any>)
                bar.resetInput()
            }
            0 -> {
                val activity = first as GroupFollowerListActivity
                @Suppress("UNCHECKED_CAST") val members = second as List<User>
                @Suppress("UNCHECKED_CAST") val scoreList = value as HashMap<String, Long?>
                activity.binding.progressBar.hide()
                // The list is copied, but the User objects are the same ones, and the loop changes
                // them in place.
                val users = ArrayList(members)
                for (user in users) {
                    // Every follower is removable when the args mark the viewer as admin or owner;
                    // otherwise none are.
                    user.isRemovable = activity.args.isAdmin || activity.args.isOwner
                    user.isFollower = true
                    val score = scoreList[user.uid]
                    // Users with no entry in scoreList, or a null score, get 0. For example,
                    // {"u1": 5} gives u1 a score of 5 and every other user 0.
                    user.score = score ?: 0L
                }
                // followers must be set first, because the count text and updateFollowerList both
                // read it.
                activity.followers = users
                (activity.binding.followersCount as AppCompatTextView).text =
                    "${activity.followers.size} ${activity.getString(R.string.followers)}"
                activity.updateFollowerList()
            }
            else -> {
                val holder = first as UserListAdapter.UserViewHolder
                val profile = second as UserProfile
                val binding = holder.binding
                val statusText = binding.onlineStatus as TextView
                val context = binding.root.context
                val userId = profile.userId
                val neverOnline = (binding.onlineStatus as TextView).context.getString(R.string.never_online)
                // Presence text for the user, with the never_online string passed in as the
                // fallback. The avatar badge is then set up with false.
                statusText.text = getPresenceText(context, userId, neverOnline)
                setupAvatarBadge(binding.profileImage as AvatarView, profile.userId, false)
            }
        }
    }
}
