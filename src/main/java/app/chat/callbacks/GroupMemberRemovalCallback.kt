/*
 * Removes one user from a group by loading its snapshot and building a Firestore batch. The batch
 * covers the membership change, follower or member bookkeeping and an optional ban. Callers get
 * the locally updated group only after the batch commits.
 */
package app.chat.callbacks

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.isFollowGroup
import tv.heyo.app.feature.chat.models.Group

class GroupMemberRemovalCallback(private val groupRef: DocumentReference, private val userToRemove: String,
    private val isFollower: Boolean, private val groupId: String, private val banUser: Boolean, private val callback: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(snapshot: Any?) {
        (snapshot as DocumentSnapshot?)?.run {
            val group = this.toObject(Group::class.java) ?: return
            val fs = groupRef.firestore
            val batch = fs.batch()
            // In a follow group the user's document in l_member_uids is deleted; member_uids is
            // only trimmed in the local copy passed to the callback.
            if(isFollowGroup(group)) {
                val followerRef = groupRef.collection("l_member_uids").document(userToRemove)
                batch.delete(followerRef)
                group.member_uids.remove(userToRemove)
            } else {
                group.member_uids.remove(userToRemove)
                batch.update(groupRef, "member_uids", group.member_uids)
            }
            if(isFollower) {
                group.followerCount -= 1
                batch.update(groupRef, "followerCount", group.followerCount)
                // This follower document is deleted on its own request, outside the batch, so it
                // can succeed even if the batch fails.
                getFirestore().collection("groupFollowers")
                    .document(groupId)
                    .collection("followers")
                    .document(userToRemove).delete()
            } else {
                (group.members as MutableMap<String, *>).remove(userToRemove)
                batch.update(groupRef, "members", group.members)
            }
            if(banUser) {
                val removedUsers = group.removedUsers as MutableMap<String, Long>
                // The ban ends ban_days_time days from now: for 3 days, 24·60·60·1000·3 =
                // 259,200,000 ms is added to the current time.
                removedUsers[userToRemove] = System.currentTimeMillis() + 24 * 60 * 60 * 1000 * com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("ban_days_time")
                batch.update(groupRef, "removedUsers", group.removedUsers)
            }
            // The callback runs only on a successful commit; a failure is not reported here.
            batch.commit().addOnSuccessListener {
                callback(group)
            }
        }
    }

}
