/*
 * Settles the in-flight request when a success result arrives while Requesting: a terminal success
 * value is passed to the request's fetcher, a terminal cancel cancels it, and in every case the
 * machine moves to Finished.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchOutcome
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function2

internal class FetchResultHandler(
    private val owner: WinnerListAdapter.WinnerClickListener,
    private val builder: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Requesting>
) : Function2<FetchState.Requesting, FetchEvent.FetchResult.Success, StateEditor.Graph.State.TransitionTo<FetchState, Any>> {
    override fun invoke(requesting: FetchState.Requesting, e: FetchEvent.FetchResult.Success) =
        requesting.run {
            request.run {
                // Every other outcome leaves the fetcher untouched, yet the transition to Finished
                // below still runs.
                when (val outcome = e.outcome) {
                    is FetchOutcome.Settled.Terminal.Success ->
                        fetcher.deliver(outcome.value)
                    // Cancelled is matched by equality, not by type, so only that single value
                    // takes this branch.
                    FetchOutcome.Settled.Terminal.Cancelled ->
                        fetcher.cancel()
                    else -> {}
                }
            }
            // this is the Requesting receiver from the outer run, not the handler, so the
            // transition starts from the current state.
            builder.transitionTo(this, FetchState.Finished)
        }
}
