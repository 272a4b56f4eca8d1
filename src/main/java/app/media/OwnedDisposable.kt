/*
 * Disposable that, when disposed, sets the handle of its owning PrefetchState to null.
 */
package app.media

import state.DisposableResult

class OwnedDisposable(val owner: PrefetchState) : DisposableResult {
    override fun dispose() {
        owner.handle = null
    }
}
