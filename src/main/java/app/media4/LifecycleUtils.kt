package app.media4

import androidx.lifecycle.Lifecycle as l_2
import androidx.lifecycle.LifecycleOwner as t_2
import io.reactivex.rxjava3.core.Scheduler as r_2
import io.reactivex.rxjava3.core.Single as s_2

object LifecycleUtils {
    /**
     * Eliminates the need for calling dispose on [disposable]
     * and instead manages it based on the `ON_DESTROY` lifecycle event of the [lifecycleOwner]
     *
     * @param lifecycleOwner LifecycleOwner side effect owner
     */
    fun disposeWhenDestroyed(lifecycleOwner: t_2, disposable: io.reactivex.rxjava3.disposables.Disposable) {
        // An owner already destroyed will never emit ON_DESTROY again, so the disposable is
        // disposed now instead of being registered and left alive.
        if (lifecycleOwner.lifecycle.currentState == l_2.State.DESTROYED) {
            disposable.dispose()
        } else {
            // The observer keeps the disposable until the owner is destroyed.
            lifecycleOwner.lifecycle.addObserver(LifecycleDisposer(disposable))
        }
    }

    /**
     * Subscribes on [Schedulers.io] thread and observes on [AndroidSchedulers.mainThread]
     */
    fun <T : Any> s_2<T>.observeInBackground(): s_2<T> {
        val scheduler: r_2 = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
        return this.observeOn(scheduler).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }
}
