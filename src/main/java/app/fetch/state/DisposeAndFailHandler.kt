/*
 * Handles a fetch failure while Loading: it disposes the Loading state's own subscription, then
 * moves the machine to Cancelled with no side effect.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function2

internal class DisposeAndFailHandler(
    private val owner: WinnerListAdapter.WinnerClickListener,
    private val builder: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Loading>
) : Function2<FetchState.Loading, FetchEvent.FetchResult.Failure, StateEditor.Graph.State.TransitionTo<FetchState, Any>> {
    override fun invoke(loading: FetchState.Loading, e: FetchEvent.FetchResult.Failure) =
        with(loading) {
            // This subscription was created by scheduleFetch in PageRequestHandler or
            // ResetPageHandler and stored in Loading, so it is disposed before the state is left.
            subscription.dispose()
            builder.transitionTo(this, FetchState.Cancelled)
        }
}
