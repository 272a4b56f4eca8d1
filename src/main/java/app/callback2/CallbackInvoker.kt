/*
 * Wraps a one-argument callback as a Function1 whose handling is fixed by kind at construction,
 * and ApiCache.fetchJson uses kind 0. invoke always returns Unit, so whatever the callback returns
 * is dropped.
 */
package app.callback2

import app.chat.callbacks.GroupListCallback
import app.chat.callbacks.MessageDatabase
import com.google.firebase.firestore.DocumentSnapshot
import com.cyderen.base.data.models.User
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.search.ui.SearchResultAction

/**
 * Kind 0 forwards the value, kind 1 turns a snapshot into a group, and any other kind wraps a User
 * as a follow click.
 */
class CallbackInvoker(val kind: Int, val callback: Function1<Any?, Any?>) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> callback(p1)
            1 -> {
                // A null snapshot, a missing document or a document that does not map to Group all
                // give callback(null). Otherwise the one group goes through the follower filter,
                // which receives callback through GroupListCallback kind 1.
                val snapshot = p1 as DocumentSnapshot?
                if (snapshot != null && snapshot.exists()) {
                    val group = snapshot.toObject(Group::class.java)
                    if (group == null) {
                        callback(null)
                        return Unit
                    }
                    MessageDatabase.filterGroupsForFollowers(
                        listOf(
                            group
                        ), GroupListCallback(1, callback::invoke)
                    )
                } else {
                    callback(null)
                }
            }
            else -> {
                val user = p1 as User
                callback(SearchResultAction.OnUserFollowClicked(user))
            }
        }
        return Unit
    }
}
