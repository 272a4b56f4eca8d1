/*
 * Reports connection availability as true only when an internal flag and the Koin-supplied network
 * connectivity state are both true.
 */
package app.connection

import app.controller.ConnectionController
import app.core.ComponentBase
import app.di.DependencyTag
import app.di.KoinHolder
import app.di.ScopeHolder
import app.network.ConnectivityState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import org.koin.core.qualifier.named

object ConnectionAvailability: ComponentBase(), AvailabilityProvider{

    private val connectionController: ConnectionController by lazy {
        KoinHolder.getKoin().get(named(DependencyTag.CONNECTION_CONTROLLER))
    }
    private val connectivityState: ConnectivityState by lazy {
        KoinHolder.getKoin().get(named(DependencyTag.CONNECTIVITY_STATE))
    }

    private val connectivityFlow: StateFlow<Boolean> by lazy {
        connectivityState.isAvailable
    }

    /**
     * Starts false, so the combined value stays false until this flag is set true.
     */
    private val availabilityFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val isConnectionAvailable : StateFlow<Boolean> by lazy {
        // Eager sharing begins collecting in ScopeHolder on first read of this property, holding
        // false until both sources emit; e.g. flag true with connectivity false gives false.
        val avl = availabilityFlow.combine(connectivityFlow){a, b->a && b}.stateIn(
            ScopeHolder, SharingStarted.Eagerly, false
        )
        avl
    }
}
