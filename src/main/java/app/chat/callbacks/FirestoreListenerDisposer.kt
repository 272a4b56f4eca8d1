/*
 * Removes a Firestore listener registration when the observed lifecycle reaches ON_DESTROY; it
 * must be added to a Lifecycle for this to run.
 */
package app.chat.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.firestore.ListenerRegistration

class FirestoreListenerDisposer(registration: ListenerRegistration) : LifecycleObserver {
    val registration: ListenerRegistration = registration

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose() {
        registration.remove()
    }
}
