/*
 * Defines the Requesting state: entering it prepares a fetch; results matched by the owner stay
 * put, the owner's failure matcher leads to Finished, a typed Failure cancels the fetcher, and a
 * page request schedules a fresh Loading.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function1

internal class ErrorStateBuilder(private val owner: WinnerListAdapter.WinnerClickListener) :
    Function1<StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Requesting>, Unit> {
    override fun invoke(it: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Requesting>) {
        with(it) {
            onEnter(EnterResetHandler(owner))
            // Both matchers come from the owner, so which events count as results or failures is
            // decided there.
            on(WinnerListAdapter.WinnerClickListener.resultEvents(owner), ResultHandler(owner, this))
            on(WinnerListAdapter.WinnerClickListener.failureEvents(owner), FetchResultHandler(owner, this))
            // These two handlers register by the event type in each handler's signature:
            // FetchResult.Failure and PageEvent.Request.
            on(CancelRequestHandler(this))
            on(ResetPageHandler(owner, this))
        }
    }
}
