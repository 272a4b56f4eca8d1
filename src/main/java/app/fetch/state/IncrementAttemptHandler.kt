/*
 * On a retry event while Loading, asks the owner for a new request and moves to Retry with that
 * request and the next attempt number.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function2

internal class IncrementAttemptHandler(
    private val owner: WinnerListAdapter.WinnerClickListener,
    private val builder: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Loading>
) : Function2<FetchState.Loading, FetchEvent.Retry, StateEditor.Graph.State.TransitionTo<FetchState, Any>> {
    override fun invoke(loading: FetchState.Loading, e: FetchEvent.Retry) =
        builder.transitionTo(
            loading,
            FetchState.Retry(owner.newRequest(), loading.attempt + 1)
        )
}
