package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import app.statemachine.StateEditor
import kotlin.jvm.functions.Function2

internal class CancelledResultHandler(
    private val owner: WinnerListAdapter.WinnerClickListener,
    private val builder: StateEditor.StateEditorScope<FetchState, FetchEvent, Any>.StateScope<FetchState.Loading>
) : Function2<FetchState.Loading, FetchEvent.FetchResult.Success, StateEditor.Transition<FetchState, Any>> {
    /**
     * Prepares another fetch but stays in Loading, so the current subscription, attempt and delay
     * are left unchanged.
     */
    override fun invoke(loading: FetchState.Loading, e: FetchEvent.FetchResult.Success): StateEditor.Transition<FetchState, Any> {
        owner.prepareFetch()
        return builder.stay(loading)
    }
}
