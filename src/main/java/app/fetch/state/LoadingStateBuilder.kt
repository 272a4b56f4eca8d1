/*
 * Defines the Loading state: entering it prepares a fetch, a retry moves to Retry with the attempt
 * raised, results matched by the owner stay in Loading, the owner's failure matcher disposes and
 * returns to Idle, and a typed Failure disposes and moves to Cancelled.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function1

internal class LoadingStateBuilder(private val owner: WinnerListAdapter.WinnerClickListener) :
    Function1<StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Loading>, Unit> {
    override fun invoke(it: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Loading>) {
        with(it) {
            onEnter(EnterDisposeAction(owner))
            on(IncrementAttemptHandler(owner, this))
            on(WinnerListAdapter.WinnerClickListener.resultEvents(owner), CancelledResultHandler(owner, this))
            on(WinnerListAdapter.WinnerClickListener.failureEvents(owner), DisposeAndFinishHandler(owner, this))
            on(DisposeAndFailHandler(owner, this))
        }
    }
}
