/*
 * Shares one IO-dispatcher coroutine scope whose supervisor job keeps one child's failure from
 * cancelling the others.
 */
package app.di

import kotlinx.coroutines.SupervisorJob as h1_2
import kotlinx.coroutines.CoroutineScope as i0_2
import kotlinx.coroutines.Dispatchers

object ScopeHolder {
    val ioScope = i0_2(h1_2().plus(Dispatchers.IO))
}
