/*
 * Adds a user to a chat group once the group's snapshot arrives. The snapshot is converted to a
 * Group, and one Firestore write batch records membership plus either the follower count or the
 * members map. The batch is then committed. The local Group copy is changed alongside, and on
 * success ChatActionCallbacks receives it; failures go to FailureHandler. A null or unconvertible
 * snapshot returns without writing anything.
 */
package app.chat.callbacks

import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.isFollowGroup
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.MemberInGroup
import tv.heyo.app.feature.chat.models.User

class JoinGroupCallback(
	val groupRef: DocumentReference,
	val user: User,
	val groupId: String,
	val isFollowing: Boolean,
	val callback: (Any?) -> Unit
) : (Any?) -> Unit {

	override fun invoke(p1: Any?) {
		val groupInfo = p1 as DocumentSnapshot?
		val group = groupInfo?.toObject(Group::class.java) ?: return

		val transaction = groupRef.firestore.batch()
		// Follow groups record the member as a document in l_member_uids. Other groups add the uid
		// to the member_uids array in the batch.
		if (group.isFollowGroup()) {

			val follower = groupRef.collection("l_member_uids").document(user.uid)
			val sendBird_followers = MemberInGroup(user.uid, groupId)

			transaction.set(follower, sendBird_followers)
			// In this branch the uid joins only the local member_uids list; the batch writes no
			// member_uids change to the group document.
			group.member_uids.add(user.uid)
		} else {
			group.member_uids.add(user.uid)
			transaction.update(groupRef, "member_uids", FieldValue.arrayUnion(user.uid))
		}

		if (isFollowing) {
			group.followerCount += 1
			// FieldValue.increment is applied on the server, so concurrent joins each add 1 rather
			// than overwriting one another.
			transaction.update(groupRef, "followerCount", FieldValue.increment(1L))

			// This follower document is written on its own, outside the batch, so it can succeed
			// or fail independently of the commit.
			getFirestore().collection("groupFollowers")
				.document(groupId)
				.collection("followers")
				.document(user.uid)
				.set(user)
		} else {
			group.members[user.uid] = user
			// The path members.<uid> updates only this user's entry in the members map and leaves
			// the other members untouched.
			transaction.update(groupRef, "members.${user.uid}", user)
		}

		transaction.commit()
			.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuccessCallbackAdapter2(1, ChatActionCallbacks(0, this.callback, group)))
			.addOnFailureListener(FailureHandler(this.callback, 0))
	}
}
