/*
 * Wraps Firestore reads and writes for chat groups, room messages, reactions, followers and
 * moderators in one object with no state of its own. Each method builds a document or query path
 * from its arguments, starts an asynchronous task and returns at once. Results reach the caller
 * only through the l_ or callback argument, mostly by way of a listener object built from an
 * integer tag and the caller's function. Several methods hand a snapshot together with its
 * DocumentReference to such a listener, so any follow-up write happens inside that listener rather
 * than here. The Firestore instance and the current user come from the shared getFirestore and
 * getCurrentUser helpers.
 */
package app.chat.callbacks

import android.content.Context
import android.util.Log
import app.callbacks.DispatchLambda
import app.callbacks5.DispatchFunction2
import app.callbacks6.TaskFailureHandler
import app.callbacks6.TokenFailureHandler
import app.jaldavel.TagSuccessListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import events.EventBus as ChatEvents
import app.handlers.SuccessDispatch
import app.listeners.DispatchingCallback
import app.chat.callbacks.SuccessForwarder
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.cyderen.base.data.models.Video
import glip.gg.R
import tv.heyo.app.feature.chat.getCurrentSender
import tv.heyo.app.feature.chat.getCurrentUserAfterInit
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.isFollowGroup
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import java.util.Calendar
import java.util.Date

object MessageDatabase {
    fun loadGroupForUser(user: User, groupId: String, isCreator: Boolean, l_: (Any?) -> Unit) {
        // Only a non-blank uid starts the read of groups/{groupId}. A blank uid gets null at once
        // and makes no Firestore call. The snapshot, its reference and all the inputs are passed
        // to JoinGroupCallback.
        if(!user.uid.isBlank()) {
            val ref = getFirestore()
                .collection("groups").document(groupId)
            val task = ref
                .get()
            task
                .addOnSuccessListener(
                    JoinGroupCallback(ref, user, groupId, isCreator, l_)
                )
        }else {
            l_(null)
        }
    }

    fun loadNearbyMessages(video: Video, groupId: String, l_: (Any?) -> Unit) {
        val groups = video.groups
        // Returns null without querying when the video lists no groups (null or empty) or when
        // groupId is empty.
        if(groups.isNullOrEmpty() || groupId.isEmpty()){
            l_(null)
            return
        }
        else {
            // video messages posted within two minutes of the video's timestamp
            getFirestore()
                .collection("rooms").document(groupId)
                .collection("messages")
                .whereEqualTo("type", 2)
                .whereGreaterThan(
                    "timestamp",
                    Date(video.timestamp - 1000 * 60 * 2)
                )
                .whereLessThan(
                    "timestamp",
                    Date(video.timestamp + 1000 * 60 * 2)
                )
                .get()
                .addOnSuccessListener(
                    DispatchLambda(3, l_, video)
                )
        }
    }

    /**
     * The snapshot is mapped with toObject, which gives null for a missing document. A failed read
     * also sends null, so the caller cannot tell the two cases apart.
     */
    fun loadGroup(groupId: String, l_: (Any?) -> Unit){
        getFirestore()
            .collection("groups").document(groupId)
            .get()
            .addOnSuccessListener(SuccessForwarder(1) { l_((it as DocumentSnapshot).toObject(Group::class.java)) })
            .addOnFailureListener { l_(null) }
    }

    fun createDirectChatGroup(context: Context, user: User, l_: (Any?, Any?) -> Unit){
        Log.d("MessageDatabase", "creating new direct chat group")
        // document() with no argument makes a reference with a generated id. That id is copied
        // into the group before set, so the stored id field matches the document path.
        val ref = getFirestore().collection("groups")
            .document()
        val currentUser = tv.heyo.app.feature.chat.getCurrentUserAfterInit()
        val group = Group().apply {
            // Both users are admins and members, and member_uids lists the same two ids. Queries
            // that use whereArrayContains on member_uids therefore find the group for either user.
            admins = mutableMapOf(
                currentUser.uid to currentUser,
                user.uid to user
            )
            members = mutableMapOf(
                currentUser.uid to currentUser,
                user.uid to user
            )
            member_uids = arrayListOf(
                currentUser.uid,
                user.uid
            )
            // For example, users named A and B give the title "A - B".
            title = "${currentUser.name} - ${user.name}"
            type = 3
            description = context.getString(R.string.direct_chat_between, currentUser.name, user.name)
            id = ref.id
        }
        // On success, DispatchingCallback receives the group object that was written. On failure,
        // TaskFailureHandler receives l_.
        ref.set(group)
            .addOnSuccessListener(DispatchingCallback(3, group, l_))
            .addOnFailureListener(TaskFailureHandler(l_, 1))
    }
    fun removeUserFromGroup(userToRemove: String, groupId: String, asFollower: Boolean = false, ban: Boolean = false, l_: (Any?) -> Unit) {
        val ref = getFirestore().collection("groups")
            .document(groupId)

        val task = ref
            .get()

        // Only the read happens here. The removal, including the asFollower and ban handling, runs
        // in GroupMemberRemovalCallback with the same reference. l_ is passed only to this success
        // listener.
        task.addOnSuccessListener(GroupMemberRemovalCallback(ref, userToRemove, asFollower, groupId, ban, l_))
    }

    /**
     * Builds a type 1 message and reserves a generated id under rooms/{groupId}/messages. It
     * stores that id as the message uid before writing. The current user must have a non-null
     * name, or name!! throws.
     */
    fun sendMessage(message: String, groupId: String) {
        var justMessage = Message()
        val currentUser =
            getCurrentUserAfterInit()
        justMessage.message = message
        justMessage.type = 1
        justMessage.groupId = groupId
        justMessage.sentby = currentUser.run {
            Message.Sender(name!!, uid)
        }
        val ref = getFirestore().collection("rooms")
            .document(groupId).collection("messages")
            .document()
        justMessage.uid = ref.id
        // The write is not awaited: the event is posted right after set starts, so subscribers get
        // the message before the server confirms it.
        ref.set(justMessage)
        ChatEvents.post(10, justMessage)
    }

    /**
     * Deletes the document named by message.uid in the given collection. CallbackInvoker gets l_
     * only after the delete succeeds.
     */
    fun fetchMessage(message: Message, messageCollectionRef: String, l_: () -> Any?) {
        getFirestore().collection(messageCollectionRef)
            .document(message.uid)
            .delete()
            .addOnSuccessListener(CallbackInvoker(0, l_))
    }

    fun addMessageReaction(
        emojiId: String,
        messageCollectionRef: String,
        l_: ((Any?) -> Unit)?,
        message: Message
    ) {
        // Two independent tasks run with no order between them. loadMessage re-reads the message
        // by message.id and hands it, with the new reaction, to MessageLambda. The
        // messageReactions document keyed by message.uid is read separately.
        val currentSender = getCurrentSender()
        val reaction = Message.Reaction(emojiId, currentSender)
        loadMessage(message.id, messageCollectionRef, MessageLambda( reaction, messageCollectionRef, message, l_, 0))
        val ref = getFirestore().collection("messageReactions")
            .document(message.uid)
        val task = ref.get()
        task.addOnSuccessListener(GroupCallbackHandler(reaction, message, ref, 2))
    }

    fun addMessageReactionAndNotify(
        emojiId: String, messageCollectionRef: String,
        l_: ((Any?) -> Unit)?,
        message: Message
    ) {
        // Same two-task shape as addMessageReaction. Here the message read goes to
        // ReactionRemoveCallback with the emoji id, and the messageReactions snapshot goes to
        // ChatActionCallback3.
        loadMessage(message.id, messageCollectionRef, ReactionRemoveCallback(messageCollectionRef, emojiId, l_, message))
        val uid = message.uid
        val currentSender = getCurrentSender()
        val reaction = Message.Reaction(emojiId, currentSender)
        val ref = getFirestore().collection("messageReactions")
            .document(uid)
        val task = ref.get()
        task.addOnSuccessListener(ChatActionCallback3(2, reaction, ref))
    }

    fun addCommentReaction(messageId: String, message: Message, emojiId: String) {
        val currentSender = getCurrentSender()
        val reaction = Message.Reaction(emojiId, currentSender)
        // The local list changes first and is restored from previousReactions if the update fails.
        // Appending to a copy leaves previousReactions pointing at the untouched old list.
        val previousReactions = message.reactions
        if (message.reactions == null) {
            message.reactions = listOf(reaction)
        } else {
            val mReactions = (message.reactions)!!.toMutableList()
            mReactions.add(reaction)
            message.reactions = mReactions.toList()
        }
        getFirestore().collection("messageComments")
            .document(messageId)
            .collection("comments")
            .document(message.uid)
            .update("reactions", message.reactions)
            .addOnSuccessListener(DispatchFunction2(1))
            .addOnFailureListener { message.reactions = previousReactions }
    }

    fun removeCommentReaction(messageId: String, message: Message, emojiId: String) {
        // the current user's reaction with this emoji
        val targetReaction: Message.Reaction? = message.reactions?.firstOrNull {
            // Id and sender are both compared case-insensitively, and only the first match is
            // picked.
            it.id.equals(emojiId, true) &&
                it.sentby.id.equals(getCurrentUserId(), true)
        }
        val previousReactions = message.reactions
        // A null list stays null and is written as null.
        message.reactions = message.reactions?.let {
            val mutIt = it.toMutableList()
            // If nothing matched, targetReaction is null and remove(null) leaves the list
            // unchanged, yet the update is still sent.
            mutIt.remove(targetReaction)
            mutIt
        }
        getFirestore().collection("messageComments")
            .document(messageId)
            .collection("comments")
            .document(message
                .uid)
            .update("reactions", message.reactions)
            .addOnSuccessListener(SuccessDispatch(3))
            .addOnFailureListener { message.reactions = previousReactions }
    }

    /**
     * Reads type 2 messages newer than the same clock time one day earlier, oldest first. The
     * cutoff comes from the device clock at call time.
     */
    fun loadRecentMessages(groupId: String, callback: DispatchingCallback){
        getFirestore()
            .collection("rooms").document(groupId)
            .collection("messages")
            .whereEqualTo("type", 2)
            .whereGreaterThan("timestamp", Calendar.getInstance().run{
                // Calendar.DATE minus one moves back a calendar day. A call at 10:00 gives a
                // cutoff of 10:00 on the previous day.
                add(Calendar.DATE, -1)
                time
            })
            .orderBy("timestamp", Query.Direction.ASCENDING)
            .get()
            .addOnSuccessListener(SnapshotCallbackHandler(0, callback))
    }

    fun loadMessage(messageId: String, messageCollectionRef: String, l_: (Any?) -> Unit){
        val task = getFirestore().collection(messageCollectionRef)
            .document(messageId)
            .get()
        // A missing document maps to null. No failure listener is attached, so l_ is not called if
        // the read fails.
        task.addOnSuccessListener(TagSuccessListener(1) { l_((it as DocumentSnapshot).toObject(Message::class.java)) })
    }

    fun filterGroupsForFollowers(groups: List<Group>, l_: (Any?) -> Unit) {
        val queryUserId = getCurrentUserId()
        val followGroups = groups.filter { group ->
            group.isFollowGroup()
        }
        // An empty user id returns null before any member_uids is rebuilt or any follower lookup
        // starts.
        val empty = queryUserId.isEmpty()
        if(empty) {
            l_(null)
            return
        }
        val tasks = followGroups.filter {
            // The filter has a side effect: it rebuilds member_uids from the members keys on every
            // follow group passed in. This includes groups that are later dropped.
            it.member_uids.clear()
            it.member_uids.addAll(it.members.keys)
            // Only follow groups the user is not a member of need a
            // groupFollowers/{id}/followers/{userId} lookup.
            !it.member_uids.contains(queryUserId)
        }.map {
            getFirestore().collection("groupFollowers")
                .document(it.id)
                .collection("followers").document(queryUserId)
                .get()
        }
        // whenAllSuccess waits for every lookup and fails if any one fails. ChatCallbackAdapter
        // gets the full groups list and the user id. When no lookup is needed, l_ gets groups
        // unchanged.
        if (tasks.isNotEmpty()) Tasks.whenAllSuccess<DocumentSnapshot>(tasks)
            .addOnSuccessListener(ChatCallbackAdapter(1, l_, groups, queryUserId))
            .addOnFailureListener(TokenFailureHandler(l_, 3))
        else
            l_(groups)
    }

    fun observeLatestGroups(queryUserId: String, data2: Boolean, l_: (Any?) -> Unit): ListenerRegistration {
        var registration: ListenerRegistration
        // Firestore ordering leaves out groups that have no latestMessage.timestamp. The caller
        // owns the returned registration and must remove it to stop updates. data2 is passed
        // unchanged to GroupsFetchListener.
        registration = getFirestore().collection("groups")
            .whereArrayContains("member_uids", queryUserId)
            .orderBy("latestMessage.timestamp", Query.Direction.DESCENDING)
            .limit(300)
            .addSnapshotListener(GroupsFetchListener(data2, l_))
        return registration
    }

    fun loadDirectGroup(userId: String, l_: (Any?) -> Unit) {
        // Fetches at most one type 2 group containing userId. The query does not require the
        // current user to be a member of it.
        val task = getFirestore()
            .collection("groups")
            .whereEqualTo("type", 2)
            .whereArrayContains("member_uids", userId)
            .limit(1)
            .get()
        task.addOnSuccessListener(SuccessCallbackRouter(l_, 5))
    }

    fun findSupportChat(context: Context, callback: (Any?, Any?) -> Unit) {
        // The support user's id comes from the remote config key support_chat_id, and the lookup
        // then runs as for any other direct chat.
        val supportUser = User(FirebaseRemoteConfig.getInstance().getString("support_chat_id"), "Support")
        findDirectChatGroup(context, supportUser, callback)
    }

    fun findDirectChatGroup(context: Context, u2: User, l_: (Any?, Any?) -> Unit) {
        Log.d("MessageDatabase", "finding direct chat group")
        val ref = getFirestore().collection("groups")
        val currentUserId = tv.heyo.app.feature.chat.getCurrentUserId()

        // Reads every group of the current user, newest first, with no limit. Matching against u2
        // happens in ChatCallbackAdapter along with context.
        val query = ref
            .whereArrayContains("member_uids", currentUserId)
            .orderBy("latestMessage.timestamp", Query.Direction.DESCENDING)
        query.get()
            .addOnSuccessListener(ChatCallbackAdapter(0, l_, context, u2))
            .addOnFailureListener(TokenFailureHandler(l_, 2))
    }

    /**
     * Makes uid a mod of groupId: a follower (asFollower) gets role "mod" on its
     * groupFollowers/{groupId}/followers document, a member is copied from the group's members into
     * its mods. l_ gets 0 on success and -1 on failure (no mod limit is kept here, so 1 is not sent).
     */
    fun addGroupMod(uid: String, groupId: String, asFollower: Boolean, l_: (Int) -> Unit) {
        val task = if (asFollower) {
            getFirestore().collection("groupFollowers").document(groupId).collection("followers")
                .document(uid).update("role", "mod")
        } else {
            val ref = getFirestore().collection("groups").document(groupId)
            // it.result throws if the read failed, so the continuation fails and l_ gets -1. If
            // uid is not in members, the read gives null and that null is written to mods.{uid}.
            ref.get().continueWithTask { ref.update("mods.$uid", it.result.get("members.$uid")) }
        }
        task.addOnSuccessListener { l_(0) }.addOnFailureListener { l_(-1) }
    }

    /**
     * Takes uid out of groupId's admins and mods and sets its follower document's role back to
     * "follower". l_ gets 0 on success and -1 on failure.
     */
    fun removeGroupAdmin(uid: String, groupId: String, l_: (Int) -> Unit) {
        val group = getFirestore().collection("groups").document(groupId)
        // Both map entries are removed in one update. onSuccessTask starts the role update only
        // after that succeeds. If uid has no follower document, the second update fails and l_
        // gets -1 while the admin and mod entries are already gone.
        group.update("admins.$uid", FieldValue.delete(), "mods.$uid", FieldValue.delete())
            .onSuccessTask {
                getFirestore().collection("groupFollowers").document(groupId).collection("followers")
                    .document(uid).update("role", "follower")
            }
            .addOnSuccessListener { l_(0) }.addOnFailureListener { l_(-1) }
    }
}
