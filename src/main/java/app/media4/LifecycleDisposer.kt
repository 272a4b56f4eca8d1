/*
 * Disposes the wrapped RxJava disposable when the observed lifecycle reaches ON_DESTROY, once
 * added as an observer.
 */
package app.media4

import androidx.lifecycle.OnLifecycleEvent as d0_2
import androidx.lifecycle.Lifecycle as l_2
import androidx.lifecycle.LifecycleObserver as s_2

class LifecycleDisposer(val disposable: io.reactivex.rxjava3.disposables.Disposable) : s_2 {
    @d0_2(l_2.Event.ON_DESTROY)
    fun dispose() {
        disposable.dispose()
    }
}
