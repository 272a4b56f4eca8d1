package tv.heyo.app.feature.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ValueEventListener as ChatValueEventListener

class LifecycleAwareValueEventListener(
        private val query: DatabaseReference,
        listener: ChatValueEventListener
) : LifecycleObserver {
    /**
     * Assigning the ChatValueEventListener here compiles only because it is a ValueEventListener,
     * the type passed to query.removeEventListener.
     */
    private val listener: ValueEventListener = listener

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose(){
        query.removeEventListener(listener)
    }
}
