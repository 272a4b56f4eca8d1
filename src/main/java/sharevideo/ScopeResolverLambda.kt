@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package sharevideo

import analytics.EventHandler
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

/** Resolves the [EventHandler] from the Koin scope of the given callbacks. */
class ScopeResolverLambda(private val callbacks: ComponentCallbacks) : () -> Any {
    /**
     * Resolves on each call. Koin's get throws if the scope has no EventHandler definition.
     */
    override fun invoke(): EventHandler<*> {
        return callbacks.getKoinScope().get<EventHandler<*>>(EventHandler::class, null, null)
    }
}
