/*
 * Runs on every entry to Cancelled, whatever the triggering event, and disposes the owner's
 * subscription rather than one held by a state.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import kotlin.jvm.functions.Function2

internal class EnterCancelHandler(private val owner: WinnerListAdapter.WinnerClickListener) :
    Function2<FetchState.Cancelled, FetchEvent, Unit> {
    override fun invoke(cancelled: FetchState.Cancelled, e: FetchEvent) {
        owner.subscription.dispose()
    }
}
