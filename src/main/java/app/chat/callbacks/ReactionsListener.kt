/*
 * Keeps a media fragment's reaction list in step with a Firestore document. Each snapshot is
 * mapped to Message.MessageReactions, and its reactions are pushed to the fragment.
 */
package app.chat.callbacks

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.models.Message

internal class ReactionsListener(private val fragment: ViewMediaFragment) : EventListener<DocumentSnapshot> {
    override fun onEvent(snapshot: DocumentSnapshot?, firebaseFirestoreException: FirebaseFirestoreException?) {
            var exists: Boolean = false
            if (snapshot != null) {
                exists = snapshot.exists()
            }
            // A null snapshot, a missing document or any listener error clears the reactions. A
            // document that fails to deserialize, or maps to null, leaves the previous list
            // untouched.
            if (exists && firebaseFirestoreException == null) {
                try {
                    val messageReactions = snapshot!!.toObject(Message.MessageReactions::class.java)
                    if (messageReactions != null) {
                        fragment.updateReactions(messageReactions.reactions)
                    }
                } catch (e:Exception){}

            } else {
                fragment.updateReactions(emptyList())
            }
    }
}
