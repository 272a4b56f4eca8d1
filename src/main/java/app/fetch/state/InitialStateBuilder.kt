/*
 * Defines the Idle state: an enter action from InitialEnterHandler, handlers for events picked by
 * the owner's result and failure matchers, and a handler for FetchResult.Failure registered by
 * type. Each handler receives this builder so it can build Idle's transitions.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function1

internal class InitialStateBuilder(private val owner: WinnerListAdapter.WinnerClickListener) :
    Function1<StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Idle>, Unit> {
    override fun invoke(it: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Idle>) {
        with(it) {
            onEnter(InitialEnterHandler(owner))
            on(WinnerListAdapter.WinnerClickListener.resultEvents(owner), WinnerViewHolder(owner, this))
            on(WinnerListAdapter.WinnerClickListener.failureEvents(owner), FailureHandler(owner, this))
            on<FetchEvent.FetchResult.Failure>(LinkPreviewBinding(this))
        }
    }
}
