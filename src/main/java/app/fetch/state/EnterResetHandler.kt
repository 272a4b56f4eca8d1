/*
 * Runs on every entry to Requesting, whatever the triggering event, and only calls the owner's
 * prepareFetch, as Loading's enter action does.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import kotlin.jvm.functions.Function2

internal class EnterResetHandler(private val owner: WinnerListAdapter.WinnerClickListener) :
    Function2<FetchState.Requesting, FetchEvent, Unit> {
    override fun invoke(requesting: FetchState.Requesting, e: FetchEvent) {
        owner.prepareFetch()
    }
}
