/*
 * On a page request while Requesting, starts over at attempt 0: it takes attempt 0's delay from
 * the backoff, schedules a fetch after that delay and moves to Loading holding the subscription.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function2

internal class ResetPageHandler(
    private val owner: WinnerListAdapter.WinnerClickListener,
    private val builder: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Requesting>
) : Function2<FetchState.Requesting, FetchEvent.PageEvent.Request, StateEditor.Graph.State.TransitionTo<FetchState, Any>> {
    override fun invoke(requesting: FetchState.Requesting, e: FetchEvent.PageEvent.Request) =
        owner.run {
            // Unlike PageRequestHandler, the attempt is fixed rather than read from a state, so
            // every page request here restarts the backoff at attempt 0.
            val attempt = 0
            val delayMs = backoff.delayFor(attempt)
            val subscription = scheduleFetch(delayMs)
            builder.transitionTo(requesting, FetchState.Loading(subscription, attempt, delayMs))
        }
}
