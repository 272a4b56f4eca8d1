/*
 * Adapts a Firestore query listener to a plain group-list callback. An error or a missing snapshot
 * reports null, and an empty result reports an empty list, so callers can tell failure from no
 * groups. Any other result becomes Group objects and passes through
 * MessageDatabase.filterGroupsForFollowers.
 */
package app.chat.callbacks

import android.util.Log
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import tv.heyo.app.feature.chat.models.Group

class GroupsFetchListener(
    private val refresh: Boolean,
    private val callback: (List<Group>?) -> Unit
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        val snapshot = value
        if (error != null) {
            error.printStackTrace()
            Log.d("MessageDatabase", "error fetching groups")
            callback.invoke(null)
            return
        }
        if (snapshot != null) {
            if (snapshot.isEmpty) {
                callback.invoke(emptyList())
                return
            }
            val groups = snapshot.toObjects(Group::class.java)
            // refresh is only carried into ExploreResultCallback, whose invoke is given to the
            // filter step along with the groups.
            MessageDatabase.filterGroupsForFollowers(
                groups, ExploreResultCallback(
                    refresh,
                    @Suppress("UNCHECKED_CAST") (callback as (Any?) -> Any?)
                )::invoke
            )
        } else callback.invoke(null)
    }
}
