/*
 * Handles two kinds of asynchronous result for chat screens, chosen by kind. Kind 1 takes the
 * outcome of following a group from the explore list: it logs a followed_group event, swaps the
 * updated group into the fragment's list and adapter, and shows a toast. Any other kind takes a
 * Firestore snapshot of a message's reactions document and merges the new reaction into it,
 * creating the document when it does not exist yet. The casts of payload, context, extra and arg
 * throw ClassCastException if the constructor arguments do not match the kind.
 */
package app.chat.callbacks

import android.app.ProgressDialog
import android.net.Uri
import android.os.Parcelable
import android.widget.Toast
import analytics.AnalyticsManager
import app.logging.AppLogger
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.DocumentReference
import glip.gg.R
import tv.heyo.app.feature.chat.CreateGroupActivity
import tv.heyo.app.feature.chat.GroupsExploreFragment
import tv.heyo.app.feature.chat.buildGroupProperties
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.isFollowGroup
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User

/**
 * What payload, context and extra hold depends on kind. Kind 1 gets Group, GroupsExploreFragment
 * and User. Any other kind gets Reaction, Message and DocumentReference.
 */
class GroupCallbackHandler(
    private val payload: Parcelable,
    private val context: Any?,
    private val extra: Any?,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (kind) {

            1 -> {
                val group = payload as Group
                val fragment = context as GroupsExploreFragment
                val user = extra as User
                val updatedGroup = arg as Group?
                val bundle = buildGroupProperties("", group)
                bundle["source"] = "explore"
                AnalyticsManager.logEventWithCategory("followed_group", "android_message", bundle)
                if (updatedGroup != null) {
                    try {
                        // indexOf matches by equality, so the old group is found in the list and
                        // replaced in place; the adapter is then handed the same list and fully
                        // redrawn.
                        val indexOfGroup = fragment.groups.indexOf(group)
                        (fragment.groups as MutableList<Group>)[indexOfGroup] = updatedGroup
                        fragment.adapter?.apply {
                            groups = fragment.groups
                            notifyDataSetChanged()
                        }
                        AppLogger.log("User ${user.uid} added to group ${group.title}")
                        var toastText = fragment.getString(R.string.joined_group)
                        // Follow-type groups get the followed text instead of the joined text.
                        if (group.isFollowGroup()) {
                            toastText = fragment.getString(R.string.followed_group)
                        }
                        Toast.makeText(
                            fragment.requireContext(),
                            toastText,
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: Exception) {
                        // An exception anywhere in this block is printed and skips the rest,
                        // including the toast.
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.error_following_group),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                val reaction = payload as Message.Reaction
                val message = context as Message
                val updateBuilder = extra as DocumentReference
                val snapshot = arg as DocumentSnapshot
                if (snapshot.exists()) {
                    val existingReactions =
                        snapshot.toObject(Message.MessageReactions::class.java) ?: return Unit
                    // A reaction already present, compared by equality, ends the handler without
                    // any write.
                    if (existingReactions.reactions.contains(reaction)) {
                        return Unit
                    }
                    val combinedReactions = existingReactions.reactions.toMutableList()
                    // When the stored list is shorter than the local message's list, all local
                    // reactions are appended before the new one; for example 2 stored and 3 local
                    // give 6 entries once the reaction is added.
                    if (existingReactions.reactions.size < (message.reactions?.size ?: 0)) {
                        combinedReactions.addAll(message.reactions ?: listOf())
                    }
                    combinedReactions.add(reaction)
                    updateBuilder.update("reactions", combinedReactions)
                } else {
                    // A missing document is created holding only the new reaction, keyed to the
                    // message uid.
                    val messageReactions =
                        Message.MessageReactions(message.uid, listOf<Message.Reaction>(reaction))
                    updateBuilder.set(messageReactions)
                }
            }
        }
        return Unit
    }
}
