/*
 * In Retry, a loaded page event that passes PageLoadedPredicate moves to Requesting with the Retry
 * state's request, so the request built by IncrementAttemptHandler becomes the one in flight.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function2

internal class PageLoadedHandler(
    private val builder: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Retry>
) : Function2<FetchState.Retry, FetchEvent.PageEvent.Loaded, StateEditor.Graph.State.TransitionTo<FetchState, Any>> {
    override fun invoke(retry: FetchState.Retry, e: FetchEvent.PageEvent.Loaded) =
        builder.transitionTo(retry, FetchState.Requesting(retry.request))
}
