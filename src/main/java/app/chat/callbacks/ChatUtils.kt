/*
 * Shared chat helpers in one singleton: turning message media into a storage path or URL, folding
 * a message's reactions into one ReactionGroup per emoji, admin and moderator checks against a
 * Group's maps, inserting DateMessage separators between days, and loading a group avatar into a
 * notification. The group and upload methods start work elsewhere rather than finishing it.
 * Creation hands the unsaved Group to GroupSettingsActivity, editing writes to Firestore and waits
 * for its callback, and uploads go to UploadMediaService by Intent. The three maps are
 * process-wide mutable state open to any caller.
 */
package app.chat.callbacks

import android.app.Notification
import android.app.ProgressDialog
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.webkit.MimeTypeMap
import android.widget.RemoteViews
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.chat.groupmember.ChatMessageHelpers as MessageUtils
import app.chat.model.Message2
import app.media3.dpToPx
import com.google.firebase.storage.FirebaseStorage as CloudStorage
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.VideoFeedResponse
import emoji.Emoji
import emoji.ReactionGroup
import glip.gg.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.HashMap
import app.callbacks7.observeOnce
import messages.DateMessage
import notifications.NotificationIconTarget
import reactions.EmojiReaction
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleTransform
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.UploadMediaService
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.feature.chat.db.ChatDatabase
import tv.heyo.app.feature.chat.getCurrentUser
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.getGroupImagePath
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.chat.models.UploadMedia

object ChatUtils {
    /**
     * Nested cache: an outer string key maps to a map of PlayingStatus by string key; it is
     * declared var, so callers may swap the whole map.
     */
    @JvmField
    var playingStatuses = hashMapOf<String, HashMap<String, VideoFeedResponse.PlayingStatus>>()
    @JvmField
    val emojiIds = hashMapOf<String, Int>()
    @JvmField
    var userProfiles = hashMapOf<String, UserProfile>()

    /**
     * Any media with an empty url falls back to its storage path, e.g. id abc gives
     * messageMedia/abc/media.ext; otherwise a video message yields the preview rather than the
     * url.
     */
    fun resolveMediaPath(message: Message, messageMedia: MessageMedia): String {
        return when {
            MessageUtils.hasVideoMedia(message) -> if (messageMedia.url.isEmpty()) {
                "messageMedia/${messageMedia.id}/media.ext"
            } else {
                messageMedia.preview
            }
            else -> if (messageMedia.url.isEmpty()) {
                "messageMedia/${messageMedia.id}/media.ext"
            } else {
                messageMedia.url
            }
        }
    }

    fun fallbackMediaPath(messageMedia: MessageMedia): String {
        return if (messageMedia.url.isEmpty()) {
            "messageMedia/${messageMedia.id}/media.ext"
        } else {
            messageMedia.url
        }
    }

    /**
     * Returns one entry per distinct emoji, with count holding how many reactions carry that
     * emoji; a null list gives an empty result.
     */
    fun groupReactions(reactions: List<Message.Reaction>?): List<ReactionGroup> {
        if (reactions == null) {
            return emptyList()
        }
        val mp4Reactions = EmojiReaction.values().toList()
        // Builds an emoji item for every reaction that matches a known emoji; the items are not kept
        reactions.forEach { reaction ->
            val matchedReaction = mp4Reactions.find { mp4 ->
                mp4.emojiItem.id.toString().equals(reaction.id, true)
            }
            if (matchedReaction != null) {
                Emoji(matchedReaction.emojiItem.unicode, reaction.id.toInt())
            }
        }

        // Reactions whose id matches no EmojiReaction get a null emojiItem, so all of them fall
        // into one group keyed by null.
        val reactionGroups: List<ReactionGroup> = reactions.map { reaction ->
            val isOwn = reaction.sentby.id.equals(getCurrentUserId(), true)

            val matchedItem = EmojiReaction.values()
                .find { e -> e.emojiItem.id.toString().equals(reaction.id, true) }?.emojiItem
            // emojiItem belongs to the enum constant, so this flag persists across calls and ends
            // up holding the value for the last reaction mapped to that emoji.
            matchedItem?.isSelected = isOwn
            // This is 0 for every reaction because the list is empty; each group's count is
            // reassigned from its size further down.
            val count = Collections.frequency(emptyList<Message.Reaction>(), reaction)
            return@map ReactionGroup(matchedItem, reaction.sentby.id, count, isOwn)
        }
        // groupBy keeps first-seen key order, so emojis come out in the order they first appear in
        // reactions.
        val reactionsGrouped = reactionGroups.groupBy { it.emojiItem?.id }

        val groupReactions = mutableListOf<ReactionGroup>()
        // The current user's reaction, if any, becomes the group's representative, so isOwn and
        // senderId reflect them. Example: A by me, A by B and C by B give A with count 2 and isOwn
        // true, then C with count 1.
        reactionsGrouped.forEach { (id, _) ->
            val reactionGroup = reactionsGrouped[id]?.find { it.isOwn }
            if (reactionGroup != null) {
                val group =
                    ReactionGroup(reactionGroup.emojiItem, reactionGroup.senderId, reactionGroup.count, reactionGroup.isOwn)
                group.count = reactionsGrouped[id]?.size ?: countMatchingReactions(reactionsGrouped[id], group.emojiItem)
                groupReactions.add(group)
            } else {
                val distinctByReaction = reactionsGrouped[id]?.first()
                if (distinctByReaction != null) {
                    val group =
                        ReactionGroup(distinctByReaction.emojiItem, distinctByReaction.senderId, distinctByReaction.count, distinctByReaction.isOwn)
                    group.count = (reactionsGrouped[id]?.size ?: countMatchingReactions(reactionsGrouped[id], group.emojiItem))
                    groupReactions.add(group)
                }
            }
        }
        return groupReactions.distinct()
    }

    /**
     * Counts entries whose emoji id equals emojiItem's; a null list gives 0, and a null id matches
     * other null ids.
     */
    private fun countMatchingReactions(list: List<ReactionGroup>?, emojiItem: Emoji?): Int {
        var count = 0
        list?.forEach {
            if (it.emojiItem?.id == emojiItem?.id) {
                count++
            }
        }
        return count
    }

    /**
     * The eight radii are x/y pairs for the corners, clockwise from top-left, in pixels; the color
     * list lets the fill follow view state.
     */
    fun createRoundedDrawable(radius: Float, colorStateList: ColorStateList) =
        GradientDrawable().apply {
            cornerRadii = floatArrayOf(
                radius, radius, // top left
                radius, radius, // top right
                radius, radius, // bot right
                radius, radius  // bot left
            )
            color = colorStateList
        }

    /**
     * The membership check compares ids exactly, whereas isUserAdmin ignores case.
     */
    fun isGroupAdmin(group: Group): Boolean {
        // these user ids count as admins of every group
        return (getCurrentUserId() == "30080" || getCurrentUserId() == "24211") || group.admins.keys.any { it == getCurrentUserId() }
    }

    /**
     * Matches mods keys exactly and only; an admin who isn't also in mods gets false.
     */
    fun isGroupModerator(group: Group): Boolean {
        return group.mods.any { it.key == getCurrentUserId() }
    }

    fun isUserAdmin(userId: String, group: Group): Boolean {
        return group.admins.keys.any { key -> key.equals(userId, true) }
    }

    fun isUserModerator(userId: String, group: Group): Boolean {
        return group.mods.keys.any { key -> key.equals(userId, true) }
    }

    /**
     * messages must be non-empty, since first() throws otherwise. If the first and last entries
     * share a day, a copy comes back with no separators; this shortcut compares only those two.
     * Otherwise messages are bucketed by day string, keeping days in order of first appearance.
     */
    fun groupMessagesByDate(
        messages: ArrayList<Message2>,
        asc: Boolean
    ): ArrayList<Message2> {
        val data = ArrayList<Message2>()
        val allMessages = ArrayList<Message2>()
        allMessages.addAll(messages)
        return if (formatDate(allMessages.first().createdAt).equals(formatDate(allMessages.last().createdAt), true)) {
            allMessages
        } else {
            val grouped = mutableMapOf<String, MutableSet<Message2>>()
            allMessages.forEach {
                val date = formatDate(it.createdAt)
                if (grouped.containsKey(date)) {
                    grouped[date]?.add(it)
                } else {
                    // Each day's set keeps insertion order and drops a message equal to one
                    // already in it.
                    grouped[date] = mutableSetOf(it)
                }
            }
            // Example, with m1 and m2 on one day and m3 on the next: asc gives m1, m2, sep1, m3,
            // sep2; otherwise the result is sep1, m1, m2, sep2, m3.
            grouped.forEach { (date, messages) ->
                if (asc) {
                    messages.forEach {
                        data.add(it)
                    }
                    data.add(DateMessage().apply {
                        // A null createdAt marks the entry as a separator; fed back through this
                        // method, it would be grouped under formatDate's result for null.
                        createdAt = null
                        text = date
                    })
                } else {
                    data.add(DateMessage().apply {
                        createdAt = null
                        text = date
                    })
                    messages.forEach {
                        data.add(it)
                    }
                }
            }

            data
        }
    }

    /**
     * Produces a two-digit day, a short month name and a four-digit year in the default locale;
     * null input yields an empty string.
     */
    fun formatDate(date: Date?): String {
        return if (date != null) {
            val formatter = SimpleDateFormat("dd MMM yyyy").format(date)
            formatter
        } else {
            ""
        }
    }

    fun formatMonthYear(date: Long): String {
        val formatter = SimpleDateFormat("MMMM yyyy").format(Date(date))
        return formatter
    }

    fun formatTime(date: Date): String {
        val formatter = DateFormat.format("hh:mm aaa", date)
        return formatter as String
    }

    fun loadNotificationIcon(context: Context, notification: Notification, extras: Bundle?, views: RemoteViews, notificationId: Int) {
        val appIconTarget = NotificationIconTarget(
                context,
                views,
                notification,
                notificationId
            )
        // extras must be non-null and carry group_id, or the !! checks throw before anything
        // loads.
        val groupId = extras!!.getString("group_id")
        val groupDao = ChatDatabase.getInstance().groupDao()
        // Uses the locally cached group's image string when it is set; an empty image or an
        // uncached group falls back to a Firebase Storage reference at the group image path.
        val image = groupDao.getGroup(groupId!!)?.let {
            if (it.image.isNotEmpty()) {
                it.image
            } else {
                CloudStorage.getInstance().getReference(getGroupImagePath(groupId))
            }
        } ?: CloudStorage.getInstance().getReference(getGroupImagePath(groupId))
        // Glide scales the image to a 36dp square, crops it to a circle and delivers the bitmap to
        // the target, showing the small app icon while loading or on error.
        Glide.with(context).asBitmap().load(image).override(36.dpToPx(), 36.dpToPx()).placeholder(R.drawable.ic_glip_icon_small).error(R.drawable.ic_glip_icon_small).transform(CircleTransform()).into(appIconTarget)
    }

    /**
     * Starts a new group from CreateGroupActivity's fields, with the current user as its first
     * member and admin. GroupSettingsActivity's create mode stores it; the picked image path rides
     * in image until then. An empty title is refused.
     */
    fun createGroup(activity: BaseActivity, title: String, description: String, imagePath: String?) {
        if (title.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.enter_valid_group_detail), Toast.LENGTH_SHORT).show()
            return
        }
        val user = getCurrentUser()
        val group = Group(
            title = title, description = description, image = imagePath ?: "",
            members = mutableMapOf(user.uid to user), member_uids = arrayListOf(user.uid),
            admins = mutableMapOf(user.uid to user)
        )
        IntentLauncher.openGroupSettings(activity, GroupSettingsActivity.GroupArgs(group = group))
        activity.finish()
    }

    /** Writes an edited title and description to groups/{groupId}; the screen closes once stored. */
    fun editGroup(activity: BaseActivity, groupId: String, title: String, description: String) {
        if (title.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.enter_valid_group_detail), Toast.LENGTH_SHORT).show()
            return
        }
        // The dialog covers the screen until Firestore reports back and is dismissed on success
        // and failure alike.
        val dialog = ProgressDialog(activity)
        dialog.setMessage(activity.getString(R.string.updating_group_desc))
        dialog.show()
        // update takes alternating field and value arguments and changes only those two fields;
        // Firestore fails it if the document does not exist.
        getFirestore().collection("groups").document(groupId).update("title", title, "description", description)
            .addOnCompleteListener { task ->
                dialog.dismiss()
                if (task.isSuccessful) {
                    Toast.makeText(activity, activity.getString(R.string.group_description_updated), Toast.LENGTH_SHORT).show()
                    activity.finish()
                } else {
                    Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
    }

    fun observeGroup(lifecycleOwner: LifecycleOwner, groupId: String, handler: (Group?) -> Unit) {
        val groupDao = ChatDatabase.getInstance().groupDao()
        // Each value delivered is passed to a fresh ChatObserver built with groupId, handler and
        // 0.
        groupDao.getGroupLiveData(groupId).observeOnce(lifecycleOwner, {
            ChatObserver(groupId, handler, 0).onChanged(it)
        })
    }

    fun uploadMediaMessage(compressedFile: File, intentClipData: ClipDescription, currGroup: Group, activity: FragmentActivity, collectionRef: String) {
        // document() with no path makes a new auto-ID reference without writing anything; its id
        // serves as both the message uid and the media id, linking the two.
        val messageId = getFirestore().collection(collectionRef).document()
        val extension =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(intentClipData.getMimeType(0))
        val messageMedia = MessageMedia(messageId.id, "", getCurrentUser(), currGroup.id, 2)


            val message = Message().apply {
                this.media = listOf(messageMedia)
                this.groupId = currGroup.id
                this.message = ""
                this.uid = messageId.id
                this.type = 3
                // Throws if the current user has no name, because of the !!.
                this.sentby = Message.Sender(getCurrentUser().name!!, getCurrentUserId())
            }
        val media = UploadMedia(messageId.id, Uri.fromFile(compressedFile), 1, 2, null)

        // The service receives the message, the local file's Uri and the collection path, and the
        // upload is left to it; this method returns right after starting it.
        val uploadIntent = Intent(activity, UploadMediaService::class.java).apply {
                this.action = "upload_message_media"
                this.putExtra("upload_extra_message", message)
                this.putExtra("media", media)
                this.putExtra("message_collection_ref", collectionRef)

            }
            activity.startService(uploadIntent)
        Toast.makeText(activity, activity.getString(R.string.sending_media), Toast.LENGTH_SHORT).show()
    }
}
