package tv.heyo.app.feature.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import listeners.ChatValueEventListener

class LifecycleAwareValueEventListener(
        private val query: dg.d_2,
        listener: ChatValueEventListener
) : LifecycleObserver {
    /**
     * Assigning the ChatValueEventListener here compiles only because it is a dg.p_2, the type
     * passed to query.b.
     */
    private val listener: dg.p_2 = listener

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose(){
        query.b(listener)
    }
}
