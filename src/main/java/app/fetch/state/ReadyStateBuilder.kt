/*
 * Defines the Retry state with two handlers: a loaded page event that passes PageLoadedPredicate
 * moves on to Requesting, and a page request schedules a delayed fetch and moves to Loading.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function1

internal class ReadyStateBuilder(private val owner: WinnerListAdapter.WinnerClickListener) :
    Function1<StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Retry>, Unit> {
    override fun invoke(it: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Retry>) {
        with(it) {
            on<FetchEvent.PageEvent.Loaded>(PageLoadedPredicate, PageLoadedHandler(this))
            on<FetchEvent.PageEvent.Request>(PageRequestHandler(owner, this))
        }
    }
}
