/*
 * Handles a fetch failure while a request is in flight: it cancels the request's fetcher and moves
 * the machine from Requesting to Cancelled, with no side effect attached.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function2

internal class CancelRequestHandler(
    private val builder: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Requesting>
) : Function2<FetchState.Requesting, FetchEvent.FetchResult.Failure, StateEditor.Graph.State.TransitionTo<FetchState, Any>> {
    override fun invoke(requesting: FetchState.Requesting, e: FetchEvent.FetchResult.Failure) =
        requesting.run {
            request.run {
                // The fetcher is cancelled before the transition is built, so it is stopped before
                // the machine leaves Requesting.
                fetcher.cancel()
            }
            builder.transitionTo(this, FetchState.Cancelled)
        }
}
