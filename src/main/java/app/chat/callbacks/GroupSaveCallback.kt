/*
 * Runs when the group document snapshot arrives. It reads the group, extends its member fields
 * with the chosen users, and commits them in one batch whose success and failure go to separate
 * handlers.
 */
package app.chat.callbacks

import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import tv.heyo.app.feature.chat.AddMemberActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User

/**
 * Adds [users] to the group read from the snapshot and writes the updated member lists back in one batch.
 */
class GroupSaveCallback(private val groupRef: DocumentReference, private val users: HashMap<String, User>, private val callback: (Boolean?) -> Unit, private val context: AddMemberActivity, private val groupId: String) : (DocumentSnapshot?) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot?) {
        if (snapshot != null) {
            // A null snapshot, or one that doesn't map to Group, ends here without calling the
            // callback.
            val group = snapshot.toObject(Group::class.java) ?: return
            val batch = this.groupRef.firestore.batch()
            // Both fields are updated in the same Firestore batch, so they are committed together
            // or not at all.
            group.member_uids.addAll(this.users.keys)
            batch.update(this.groupRef, "member_uids", group.member_uids)
            group.members.putAll(this.users)
            batch.update(this.groupRef, "members", group.members)
            val task = batch.commit()
            // On success, UsersAddedToGroupCallback runs on the main thread with the users, the
            // updated group and the group id.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuccessForwarder(0, UsersAddedToGroupCallback(this.users, this.callback as (Any?) -> Any?, group, this.context, this.groupId)))
            // A failed commit goes to FailureCallback with the same callback.
            task.addOnFailureListener(FailureCallback(0, this.callback))
        }
    }
}
