/*
 * Adapts the platform back-invoked callback: kind 0 invokes target as a no-argument function, and
 * any other kind calls U on it.
 */
package app.belverix

import android.window.OnBackInvokedCallback
import androidx.appcompat.app.f_2

class BackInvokedForwarder(private val target: Any, private val kind: Int) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (kind) {
            0 -> (target as Function0<Unit>).invoke()
            else -> (target as f_2).U()
        }
    }
}
