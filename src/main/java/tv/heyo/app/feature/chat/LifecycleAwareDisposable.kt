/*
 * Ties a Firestore listener registration to a lifecycle: once the object is added as an observer,
 * ON_DESTROY calls dispose(), which removes the registration and stops further snapshot callbacks.
 */
package tv.heyo.app.feature.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.firestore.ListenerRegistration

class LifecycleAwareDisposable(registration: ListenerRegistration) : LifecycleObserver {
    private val registration: ListenerRegistration = registration

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose(){
        registration.remove()
    }
}
