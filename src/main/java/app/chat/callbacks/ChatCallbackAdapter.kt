/*
 * Acts as one function object whose behaviour is chosen by tag, with the three constructor values
 * reinterpreted for each branch. Tag 0 takes a group query result and either reuses an existing
 * two-person direct chat or asks MessageDatabase to create one. Tag 1 takes following documents,
 * adds a user to the groups they point at, and hands the list on. Any other tag takes a list of
 * detected faces for a chosen photo and either opens the avatar confirmation screen or shows a
 * message.
 */
package app.chat.callbacks

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import glip.gg.R
import kotlin.jvm.internal.Ref
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.profile.avatar.ChooseAvatarPhotoActivity
import tv.heyo.app.feature.profile.avatar.ConfirmAvatarPhotosActivity
import app.media3.copyAndOrientImage
import app.callbacks7.showToast

/**
 * The meaning of first, second and third depends on tag, and each branch casts them to the types
 * it needs, so values of other types throw ClassCastException when invoked.
 */
class ChatCallbackAdapter(
    private val tag: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (tag) {
            0 -> {
                val callback = first as (Any?, Any?) -> Unit
                val context = second as Context
                val otherUser = third as User
                val result = value as QuerySnapshot?
                if (result == null || result.isEmpty) {
                    MessageDatabase.createDirectChatGroup(context, otherUser, callback)
                    return Unit
                }
                val groups = result.toObjects(
                    Group::class.java
                )
                if (groups.isEmpty()) {
                    MessageDatabase.createDirectChatGroup(context, otherUser, callback)
                    return Unit
                }
                var candidate: Group? = null
                for (group in groups) {
                    // A group qualifies only if it contains both the current user and otherUser,
                    // has type 3 and has exactly two members, and the first such group wins. For
                    // example, a type 3 group with members [me, other, third] is skipped because
                    // its size is 3.
                    if ((group.member_uids.contains(getCurrentUserId())
                                && group.member_uids.contains(otherUser.uid)) && (group.type == 3)
                    ) {
                        if (group.member_uids.size == 2) {
                            candidate = group
                            break
                        }
                    }
                }
                if (candidate != null) {
                    Log.d(
                        "MessageDatabase",
                        "found direct chat group: " + candidate.id
                    )
                    // The existing group is passed with false as the second argument, while every
                    // other path in this branch leaves the callback to createDirectChatGroup.
                    callback.invoke(candidate, false)
                    return Unit
                } else {
                    MessageDatabase.createDirectChatGroup(context, otherUser, callback)
                    return Unit
                }
            }
            // Groups are changed in place: for each existing document, userId is added to
            // member_uids of the group whose id equals the document's grandparent id.
            1 -> {
                val callback = first as (Any?) -> Any?
                val groups =
                    second as List<Group>
                val userId =
                    third as String
                val allFollowings = value as List<DocumentSnapshot>
                val iterator = allFollowings.iterator()
                while (true) {
                    if (iterator.hasNext().not()) {
                        break
                    }
                    val next = iterator.next()
                    if (next.exists()) {
                        val groupIterator: Iterator<Group> = groups.iterator()
                        var match: Group? = null
                        // This is a linear search over groups, and match is reset to null when the
                        // iterator runs out, so a document with no matching group changes nothing.
                        while (true) {
                            if ((groupIterator.hasNext().not())) {
                                match = null
                                break
                            }
                            match = groupIterator.next()
                            // the followed group is the document two levels above the snapshot
                            val followingId: String = next.reference.parent.parent!!.id
                            if ((match.id == followingId)) {
                                break
                            }
                        }
                        val group: Group? = match
                        if (group != null) {
                            Log.d(
                                "MessageDatabase",
                                "user is follower in this group, adding to member_uids"
                            )
                            group.member_uids.add(userId)
                        }
                    }
                }
                // The callback always receives the same list object, unchanged when no document
                // matched.
                callback.invoke(groups)
                return Unit
            }
            else -> {
                val progressDialog = first as ProgressDialog
                val activity = second as ChooseAvatarPhotoActivity
                val photoUriRef = third as Ref.ObjectRef<Uri>
                val faces = value as List<*>
                // The progress dialog is dismissed before either outcome, including the silent
                // return below.
                progressDialog.dismiss()
                if ((faces.isNotEmpty())) {
                    // If copyAndOrientImage returns null, the branch ends with no navigation and
                    // no toast.
                    val image = copyAndOrientImage(
                        activity, photoUriRef.element
                    ) ?: return Unit
                    // The style id and avatar info from this activity's args are carried into
                    // AvatarArgs, which withArgs attaches to the intent.
                    val avatarName = activity.args.styleId
                    val avatarInfo = activity.args.avatarInfo
                    val avatarArgs =
                        ConfirmAvatarPhotosActivity.AvatarArgs(image, avatarName, avatarInfo)
                    val intent = Intent(
                        activity,
                        ConfirmAvatarPhotosActivity::class.java
                    )
                    withArgs(intent, avatarArgs)
                    activity.startActivity(intent)
                    return Unit
                }
                // An empty face list shows the no_face_found message instead of opening the
                // confirmation screen.
                showToast(activity, activity.getString(R.string.no_face_found), 0)
                return Unit
            }
        }
    }
}
