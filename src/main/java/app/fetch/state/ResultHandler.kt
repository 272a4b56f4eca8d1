/*
 * Handles a result matched by the owner's resultEvents while Requesting: it calls prepareFetch and
 * keeps the machine in the same Requesting state.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function2

internal class ResultHandler(
    private val owner: WinnerListAdapter.WinnerClickListener,
    private val builder: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Requesting>
) : Function2<FetchState.Requesting, FetchEvent.FetchResult.Success, StateEditor.Graph.State.TransitionTo<FetchState, Any>> {
    override fun invoke(requesting: FetchState.Requesting, e: FetchEvent.FetchResult.Success): StateEditor.Graph.State.TransitionTo<FetchState, Any> {
        owner.prepareFetch()
        // Keeping this Requesting value keeps its request, and with it the fetcher, in place for a
        // later result.
        return builder.dontTransition(requesting)
    }
}
