package app.chat.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.jaldavel.TalkingStatesListener
import app.subscriptions.SubscriptionListener
import app.subscriptions.SubscriptionSet

class DisposeOnDestroy(
    val subscriptions: SubscriptionSet,
    subscription: TalkingStatesListener
) : LifecycleObserver {

    val subscription: SubscriptionListener = subscription

    /**
     * When the observed lifecycle is destroyed, this listener is removed from the shared set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose() {

        subscriptions -= subscription
    }
}
