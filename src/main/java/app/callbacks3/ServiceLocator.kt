/*
 * Holds one Kohii instance per process, built by ActionDispatcher(2) and cast to Kohii.
 * getComponent always passes the application context rather than the caller's.
 */
package app.callbacks3

import android.content.Context
import kohii.v1.exoplayer.Kohii as KohiiManager
import kohii.v1.utils.Capsule
import unnamed.ActionDispatcher

object ServiceLocator {
    private val componentFactory = Capsule<KohiiManager, Context>({ ActionDispatcher(2)(it) as KohiiManager })
    fun getComponent(context: Context): KohiiManager {
        return componentFactory.get(context.applicationContext)
    }
}
