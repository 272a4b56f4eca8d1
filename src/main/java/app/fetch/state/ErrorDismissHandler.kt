/*
 * Leaves Finished when a page request arrives by moving the machine to Idle; the request event is
 * not read and no side effect is attached.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function2

internal class ErrorDismissHandler(
    private val builder: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Finished>
) : Function2<FetchState.Finished, FetchEvent.PageEvent.Request, StateEditor.Graph.State.TransitionTo<FetchState, Any>> {
    /**
     * IdleStateBuilder registers this as the only handler for Finished.
     */
    override fun invoke(finished: FetchState.Finished, e: FetchEvent.PageEvent.Request) =
        builder.transitionTo(finished, FetchState.Idle)
}
