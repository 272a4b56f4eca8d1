package app.media4

import androidx.lifecycle.d0_2
import androidx.lifecycle.l_2
import androidx.lifecycle.s_2

/**
 * Holds the disposable for the lifecycle it is added to; see LifecycleUtils.disposeWhenDestroyed.
 */
class LifecycleDisposer(val disposable: zx.b_2) : s_2 {
    @d0_2(l_2.a_2.ON_DESTROY)
    fun dispose() {
        disposable.dispose()
    }
}
