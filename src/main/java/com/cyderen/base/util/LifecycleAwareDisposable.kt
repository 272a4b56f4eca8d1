package com.cyderen.base.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import zr.b_2

class LifecycleAwareDisposable(private val disposable: b_2) : LifecycleObserver {
    /**
     * Runs only after registration with a lifecycle, once its owner reaches ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose(){
        disposable.dispose()
    }
}
