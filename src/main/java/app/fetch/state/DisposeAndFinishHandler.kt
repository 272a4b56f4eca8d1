/*
 * Handles a result while Loading: it disposes the Loading state's own subscription and returns the
 * machine to Idle, with no side effect attached.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function2

internal class DisposeAndFinishHandler(
    private val owner: WinnerListAdapter.WinnerClickListener,
    private val builder: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Loading>
) : Function2<FetchState.Loading, FetchEvent.FetchResult.Success, StateEditor.Graph.State.TransitionTo<FetchState, Any>> {
    override fun invoke(loading: FetchState.Loading, e: FetchEvent.FetchResult.Success) =
        with(loading) {
            // The subscription comes from scheduleFetch and lives only in this Loading state, so
            // it is disposed before the Idle transition is returned.
            subscription.dispose()
            builder.transitionTo(this, FetchState.Idle)
        }
}
