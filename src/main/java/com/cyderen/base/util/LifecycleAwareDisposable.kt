/*
 * Wraps an RxJava Disposable as a lifecycle observer, so that ON_DESTROY calls dispose() and
 * disposes the wrapped subscription.
 */
package com.cyderen.base.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.rxjava3.disposables.Disposable

class LifecycleAwareDisposable(private val disposable: Disposable) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose(){
        disposable.dispose()
    }
}
