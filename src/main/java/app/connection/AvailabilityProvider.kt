/*
 * Component contract exposing connection availability as an observable boolean state.
 */
package app.connection

import app.core.Component
import kotlinx.coroutines.flow.StateFlow

interface AvailabilityProvider: Component {
    val isConnectionAvailable : StateFlow<Boolean>
}
