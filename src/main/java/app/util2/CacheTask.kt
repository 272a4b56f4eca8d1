/*
 * Callable choosing work by taskId: 0 copies the firstTimeRequest preference into CacheManager, 1
 * fetches through the holder's client, and any other id sends the payload as a web3j RemoteCall.
 */
package app.util2

import android.content.Context
import remote.RemoteSource.ViewModelHolder
import org.web3j.protocol.core.RemoteCall
import java.util.concurrent.Callable

class CacheTask(private val payload: Any, val taskId: Int) : Callable<Any> {
    override fun call(): Any? {
        when (taskId){
            0 -> {
                val sharedPreference =
                    PreferencesProvider.getPreferences(payload as Context, null)
                CacheManager.firstTimeRequest = sharedPreference.getBoolean("firstTimeRequest", true)
            }
            1 -> {
                payload as ViewModelHolder
                return payload.outer.source.client.fetch()
            }
            else -> {
                return (payload as RemoteCall<*>).send()
            }
        }

        // Id 0 produces no result, so null is returned.
        return null
    }
}
