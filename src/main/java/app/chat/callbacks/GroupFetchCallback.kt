/*
 * Turns a Firestore query result into a group list for [callback]. An error or a missing snapshot
 * gives null, and an empty snapshot gives an empty list. Otherwise the groups are converted and
 * handed to MessageDatabase.filterGroupsForFollowers together with the callback wrapped in
 * ListCallbackWrapper.
 */
package app.chat.callbacks

import android.util.Log
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import tv.heyo.app.feature.chat.models.Group

/**
 * Passes the fetched groups to [callback], or null when the fetch failed.
 */
class GroupFetchCallback(
    val callback: (List<Group>?) -> Unit
) : EventListener<QuerySnapshot> {

    override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) {
            error.printStackTrace()
            Log.d("MessageDatabase", "error fetching groups")
            callback(null)
        } else if (snapshot != null) {
            if (snapshot.isEmpty) {
                callback(emptyList())
            } else {
                val groups = snapshot.toObjects(Group::class.java)
                // On this path the callback is not called here; it is cast to an untyped function
                // and passed on inside the wrapper.
                MessageDatabase.filterGroupsForFollowers(groups, ListCallbackWrapper(0, callback as (Any?) -> Any?))
            }
        } else {
            callback(null)
        }
    }
}
