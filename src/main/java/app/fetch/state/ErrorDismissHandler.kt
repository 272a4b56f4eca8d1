package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import app.statemachine.StateEditor
import kotlin.jvm.functions.Function2

internal class ErrorDismissHandler(
    private val builder: StateEditor.StateEditorScope<FetchState, FetchEvent, Any>.StateScope<FetchState.Finished>
) : Function2<FetchState.Finished, FetchEvent.PageEvent.Request, StateEditor.Transition<FetchState, Any>> {
    /**
     * A page request in Finished only returns to Idle; no fetch is scheduled here.
     */
    override fun invoke(finished: FetchState.Finished, e: FetchEvent.PageEvent.Request) =
        builder.transitionTo(finished, FetchState.Idle)
}
