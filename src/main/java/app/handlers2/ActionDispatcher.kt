/*
 * Acts as a one-argument callback whose action is chosen by actionId, with receiver and value cast
 * per branch. Branch 0 builds the music explorer's state graph. It sets the initial state,
 * attaches one handler per state class and wires transitions back to the view model. Branch 1
 * closes the changelog dialog. Branch 2 gates a voice call on login and credit balance before
 * launching the call screen. Every other id runs an optional no-argument callback for a wallet
 * event.
 */
package app.handlers2

import android.content.Intent
import app.callbacks10.IndexedHandler
import app.callbacks5.CallbackDispatcher
import app.callbacks5.DispatchFunction2
import app.callbacks5.TransitionDispatcher
import app.callbacks6.IndexedLambda
import app.callbacks8.IndexedCallback
import app.callbacks9.IndexedFunction
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.prefs.UserPrefs
import com.tinder.StateMachine as StateGraph
import app.walletevents.WalletEventSource
import tv.heyo.app.data.model.vocal.VocalAgent
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerState
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerViewModel2
import tv.heyo.app.ui.utils.ChangelogDialog
import tv.heyo.app.ui.vocal.VocalCallActivity
import tv.heyo.app.ui.vocal.VocalFragment

class ActionDispatcher(val receiver: Any?, val actionId: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (actionId) {
            0 -> {
                val viewModel = receiver as MusicExplorerViewModel2
                // The cast cannot check the generic arguments, because they are erased; a builder
                // of another state type passes here and fails later.
                val editor = value as StateGraph.GraphBuilder<MusicExplorerState, Any, Any>
                editor.initialState(MusicExplorerState.Initial)
                // Matching by class means every instance of that state subclass gets the same
                // handler.
                editor.state(StateGraph.Matcher.any(MusicExplorerState.Initial::class.java), IndexedLambda(5))
                editor.state(StateGraph.Matcher.any(MusicExplorerState.Browsing::class.java), CallbackDispatcher(8))
                editor.state(StateGraph.Matcher.any(MusicExplorerState.Loading::class.java), DispatchFunction2(4))
                editor.state(StateGraph.Matcher.any(MusicExplorerState.Playing::class.java), IndexedCallback(7))
                editor.state(StateGraph.Matcher.any(MusicExplorerState.Paused::class.java), IndexedFunction(7))
                editor.state(StateGraph.Matcher.any(MusicExplorerState.Failed::class.java), IndexedHandler(4))
                // Only the transition listener receives the view model, so state changes reach it
                // through this hook.
                editor.onTransition(TransitionDispatcher(viewModel, 25))
            }

            1 -> {
                val fragment = receiver as ChangelogDialog
                // The cast result is unused; it only asserts the value's type and throws on
                // anything else.
                value as AlertDialogBuilder
                fragment.dismiss()
            }

            2 -> {
                val fragment = receiver as VocalFragment
                val agent = value as VocalAgent
                if (!UserPrefs.isLoggedIn()) {
                    fragment.requireLoginFromFragment("vocal_fragment", org.web3j.utils.a_2(1))
                } else if (agent.rate > 0.0 && UserPrefs.VocalPrefs.getVocalCreditBalance() < agent.rate) {
                    fragment.showInsufficientBalance("call_start_click")
                } else {
                    val context = fragment.requireContext()
                    val intent = Intent(context, VocalCallActivity::class.java)
                    // The agent's id, name and image go to the call screen as extras under these
                    // keys.
                    intent.putExtra("agent_id", agent._id)
                    intent.putExtra("agent_name", agent.name)
                    intent.putExtra("agent_image", agent.image)
                    context.startActivity(intent)
                }
            }

            else -> {
                // The receiver may be null, and then nothing runs; the event is cast but its
                // contents are ignored.
                val callback = receiver as (() -> Unit)?
                value as WalletEventSource.Event
                callback?.invoke()
            }
        }
    }
}
