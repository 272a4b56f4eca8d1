package app.vocal.call

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.PrefStore
import app.prefs.UserPrefs
import io.socket.client.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.heyo.app.HeyoApplication
import tv.heyo.app.data.model.vocal.VocalAgent
import tv.heyo.app.data.model.vocal.VocalUser
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.ui.vocal.VocalCallActivity
import vocal.repository.VocalRepository

/**
 * The voice agents screen and call: the agent list, the user's credits, and the start of a call
 * with the chosen agent. The voice service token is exchanged first whenever none is stored.
 */
class VocalViewModel(private val vocalRepository: VocalRepository) : ViewModel() {

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class Success(val sessionId: String) : UiState()
        data class Error(val message: String) : UiState()
    }

    sealed class Event {
        data class VocalUserUpdate(val balance: Float?) : Event()
    }

    val items = MutableStateFlow<List<VocalAgent>>(emptyList())
    val user = MutableStateFlow<VocalUser?>(null)
    val loading = MutableStateFlow(false)
    val error = MutableStateFlow<String?>(null)
    val eventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val callState = MutableStateFlow<UiState>(UiState.Idle)

    /** The call's socket, once the call screen has opened it. */
    val session = MutableStateFlow<Socket?>(null)

    private var callAgent: VocalAgent? = null

    /** Keeps the agent that the next call or checkout is for; anything else leaves it as it was. */
    fun setInternalCallAgent(agent: Any?) {
        if (agent is VocalAgent) callAgent = agent
    }

    fun loadAgents() {
        viewModelScope.launch {
            loading.value = true
            vocalRepository.getAgents()
                .onSuccess { items.value = it }
                .onFailure { error.value = it.message ?: "Could not load the agents" }
            loading.value = false
        }
    }

    fun getVocalUser() {
        viewModelScope.launch {
            if (!ensureToken()) return@launch
            val info = vocalRepository.getUserInfo() ?: return@launch
            user.value = info
            PrefStore.putValue(info.balance, "vocal_credit_balance")
            eventFlow.emit(Event.VocalUserUpdate(info.balance))
        }
    }

    /**
     * Calls the chosen agent: a logged-out user is sent to login first, and an agent that costs
     * more than the stored credits is refused.
     */
    fun callOnAgent() {
        val agent = callAgent ?: return
        when {
            !UserPrefs.isLoggedIn() -> HeyoApplication.appContext().requireLogin("vocal_fragment") {}
            agent.rate > 0.0 && UserPrefs.VocalPrefs.getVocalCreditBalance() < agent.rate ->
                error.value = "Not enough credits for this call"
            else -> openCheckoutActivity()
        }
    }

    /** Opens the call screen for the chosen agent. */
    fun openCheckoutActivity() {
        val agent = callAgent ?: return
        val context = HeyoApplication.appContext()
        context.startActivity(
            Intent(context, VocalCallActivity::class.java)
                .putExtra("agent_id", agent._id)
                .putExtra("agent_name", agent.name)
                .putExtra("agent_image", agent.image)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun verifyTokenAndStartCall(agentId: String) {
        viewModelScope.launch {
            callState.value = UiState.Loading
            if (!ensureToken()) {
                callState.value = UiState.Error("Could not sign in to the voice service")
                return@launch
            }
            vocalRepository.startCall(agentId)
                .onSuccess { callState.value = UiState.Success(it.sessionId) }
                .onFailure { callState.value = UiState.Error(it.message ?: "Could not start the call") }
        }
    }

    /** Exchanges the voice service token, then runs [onVerified] on the main thread. */
    suspend fun verifyLogin(onVerified: Runnable) {
        if (ensureToken()) withContext(Dispatchers.Main) { onVerified.run() }
    }

    private suspend fun ensureToken(): Boolean =
        UserPrefs.VocalPrefs.getVocalToken().isNotEmpty() || vocalRepository.exchangeToken().isSuccess
}
