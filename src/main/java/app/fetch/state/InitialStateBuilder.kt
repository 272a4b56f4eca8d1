package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import app.statemachine.StateEditor
import kotlin.jvm.functions.Function1

/**
 * Configures the Idle state: an enter action, handlers for the owner's result and failure event
 * sets, and a handler for plain Failure events.
 */
internal class InitialStateBuilder(private val owner: WinnerListAdapter.WinnerClickListener) :
    Function1<StateEditor.StateEditorScope<FetchState, FetchEvent, Any>.StateScope<FetchState.Idle>, Unit> {
    override fun invoke(it: StateEditor.StateEditorScope<FetchState, FetchEvent, Any>.StateScope<FetchState.Idle>) {
        with(it) {
            onEnter(InitialEnterHandler(owner))
            on(WinnerListAdapter.WinnerClickListener.resultEvents(owner), WinnerViewHolder(owner, this))
            on(WinnerListAdapter.WinnerClickListener.failureEvents(owner), FailureHandler(owner, this))
            on<FetchEvent.FetchResult.Failure>(LinkPreviewBinding(this))
        }
    }
}
