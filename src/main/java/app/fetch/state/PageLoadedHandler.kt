package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import app.statemachine.StateEditor
import kotlin.jvm.functions.Function2

internal class PageLoadedHandler(
    private val builder: StateEditor.StateEditorScope<FetchState, FetchEvent, Any>.StateScope<FetchState.Retry>
) : Function2<FetchState.Retry, FetchEvent.PageEvent.Loaded, StateEditor.Transition<FetchState, Any>> {
    /**
     * Reuses the request built when entering Retry, so no new request is created here.
     */
    override fun invoke(retry: FetchState.Retry, e: FetchEvent.PageEvent.Loaded) =
        builder.transitionTo(retry, FetchState.Requesting(retry.request))
}
