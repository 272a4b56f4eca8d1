package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import app.statemachine.StateEditor
import kotlin.jvm.functions.Function1

internal class ReadyStateBuilder(private val owner: WinnerListAdapter.WinnerClickListener) :
    Function1<StateEditor.StateEditorScope<FetchState, FetchEvent, Any>.StateScope<FetchState.Retry>, Unit> {
    override fun invoke(it: StateEditor.StateEditorScope<FetchState, FetchEvent, Any>.StateScope<FetchState.Retry>) {
        with(it) {
            // Loaded moves on only when PageLoadedPredicate accepts it; Request needs no predicate
            // and schedules the next fetch.
            on<FetchEvent.PageEvent.Loaded>(PageLoadedPredicate, PageLoadedHandler(this))
            on<FetchEvent.PageEvent.Request>(PageRequestHandler(owner, this))
        }
    }
}
