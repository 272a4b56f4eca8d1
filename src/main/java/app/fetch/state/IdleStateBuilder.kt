/*
 * Defines the Finished state with a single handler: a page request goes to ErrorDismissHandler,
 * which moves the machine back to Idle.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function1

internal val IdleStateBuilder:
    Function1<StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Finished>, Unit> =
    {
        it.run {
            on<FetchEvent.PageEvent.Request>(ErrorDismissHandler(this))
        }
    }
