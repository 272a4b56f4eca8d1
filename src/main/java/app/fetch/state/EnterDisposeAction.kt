/*
 * Runs on every entry to Loading, whatever the triggering event, and only calls the owner's
 * prepareFetch; it disposes nothing itself.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import kotlin.jvm.functions.Function2

internal class EnterDisposeAction(private val owner: WinnerListAdapter.WinnerClickListener) :
    Function2<FetchState.Loading, FetchEvent, Unit> {
    override fun invoke(loading: FetchState.Loading, e: FetchEvent) {
        owner.prepareFetch()
    }
}
