package app.chat.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.jaldavel.TalkingStatesListener
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

class DisposeOnDestroy(
    val subscriptions: DatabaseReference,
    subscription: TalkingStatesListener
) : LifecycleObserver {

    val subscription: ValueEventListener = subscription

    /**
     * When the observed lifecycle is destroyed, this listener is removed from the database reference.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose() {

        subscriptions.removeEventListener(subscription)
    }
}
