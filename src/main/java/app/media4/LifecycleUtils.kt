package app.media4

import androidx.lifecycle.l_2
import androidx.lifecycle.t_2
import ly.g_2
import ly.i_2
import xx.r_2
import xx.s_2

object LifecycleUtils {
    /**
     * Eliminates the need for calling dispose on [disposable]
     * and instead manages it based on the `ON_DESTROY` lifecycle event of the [lifecycleOwner]
     *
     * @param lifecycleOwner LifecycleOwner side effect owner
     */
    fun disposeWhenDestroyed(lifecycleOwner: t_2, disposable: zx.b_2) {
        // An owner already destroyed will never emit ON_DESTROY again, so the disposable is
        // disposed now instead of being registered and left alive.
        if (lifecycleOwner.lifecycle.b() == l_2.b_2.DESTROYED) {
            disposable.dispose()
        } else {
            // The observer keeps the disposable until the owner is destroyed.
            lifecycleOwner.lifecycle.a(LifecycleDisposer(disposable))
        }
    }

    /**
     * Subscribes on [Schedulers.io] thread and observes on [AndroidSchedulers.mainThread]
     */
    fun <T> s_2<T>.observeInBackground(): i_2<T> {
        val scheduler: r_2 = yx.a_2.a()
        return g_2(this, scheduler).d(uy.a_2.c)
    }
}
