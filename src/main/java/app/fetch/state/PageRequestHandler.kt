/*
 * On a page request while in Retry, schedules the next fetch after a backoff delay chosen by the
 * attempt count and moves to Loading holding the subscription, attempt and delay.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function2

internal class PageRequestHandler(
    private val owner: WinnerListAdapter.WinnerClickListener,
    private val builder: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Retry>
) : Function2<FetchState.Retry, FetchEvent.PageEvent.Request, StateEditor.Graph.State.TransitionTo<FetchState, Any>> {
    override fun invoke(retry: FetchState.Retry, e: FetchEvent.PageEvent.Request) =
        owner.run {
            // The attempt is not raised here; IncrementAttemptHandler already raised it when Retry
            // was entered.
            val delayMs = backoff.delayFor(retry.attempt)
            val subscription = scheduleFetch(delayMs)
            builder.transitionTo(retry, FetchState.Loading(subscription, retry.attempt, delayMs))
        }
}
