/*
 * Drives a voice-call screen by fetching the current user and balance, loading a list of agents
 * and starting a call, and publishes each result through read-only StateFlows backed by private
 * mutable ones. Starting a call moves callState from Idle to Loading, then to Success with a
 * session id or to Error with a message. The extension functions in this package also write
 * _callState directly.
 */
package app.vocal.call

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media4.UiUtils
import app.prefs.PrefStore
import app.prefs.UserPrefs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tv.heyo.app.data.model.vocal.VocalUser
import tv.heyo.app.data.model.vocal.VocalAgent as Agent
import tv.heyo.app.wallet.WalletHelper
import vocal.repository.VocalRepository

class CallViewModel(val repository: VocalRepository) : ViewModel() {
    private val _agents = MutableStateFlow<List<Agent>>(emptyList())
    val agents: StateFlow<List<Agent>> = _agents.asStateFlow()

    private val _loadingAgents = MutableStateFlow(false)
    val loadingAgents: StateFlow<Boolean> = _loadingAgents.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    val _callState = MutableStateFlow<UiState>(UiState.Idle)
    val callState: StateFlow<UiState> = _callState.asStateFlow()

    private val _user = MutableStateFlow<VocalUser?>(null)
    val user: StateFlow<VocalUser?> = _user.asStateFlow()

    /**
     * Keeps getVocalUser fetches from overlapping. It is set before the launch and cleared when
     * the fetch finishes or throws.
     */
    var loading = false

    /**
     * A null user, a balance that is not positive, a failed start, a start response carrying an
     * error, or any exception from getUserInfo each ends in Error.
     */
    fun verifyBalanceAndStartCall(recipientId: String) {
        Log.d("vocal", "verify balance and start call")
        viewModelScope.launch(UiUtils.exceptionHandler) {
            _callState.value = UiState.Loading

            try {
                val userInfo = repository.getUserInfo()
                if (userInfo == null) {
                    _callState.value = UiState.Error("Failed to get user info")
                    return@launch
                }
                Log.d("vocal", "user info: $userInfo")
                // A balance of 0.5 starts the call, while 0 or a negative balance ends in
                // Insufficient balance.
                if (userInfo.balance > 0) {
                    // This is a separate coroutine in viewModelScope, so an exception from
                    // startCall goes to UiUtils.exceptionHandler and not to the catch below.
                    viewModelScope.launch(UiUtils.exceptionHandler) {
                        _callState.value = UiState.Loading
                        repository.startCall(recipientId)
                            .onSuccess { response ->
                                if (response.error.isNullOrEmpty()) {
                                    _callState.value = UiState.Success(response.sessionId)
                                } else {
                                    _callState.value = UiState.Error(response.error)
                                }
                            }
                            .onFailure { error ->
                                _callState.value = UiState.Error(error.message ?: "Failed to start call")
                            }
                    }
                } else {
                    _callState.value = UiState.Error("Insufficient balance")
                }
            } catch (e: Exception) {
                _callState.value = UiState.Error(e.message ?: "Failed to get user info")
            }
        }
    }

    /**
     * Returns early only when there is no vocal token and neither the wallet helper nor the stored
     * wallet_address gives an address. Any one of the three is enough to go on.
     */
    fun getVocalUser() {
        if (UserPrefs.VocalPrefs.vocalToken.isEmpty() &&
            (WalletHelper.getWalletAddress().isNullOrEmpty() && (PrefStore.getValue(
                "",
                "wallet_address"
            ) as String?).orEmpty().isEmpty())
        ) {
            Log.d("vocal", "vocal token and address is empty")
            return
        }
        if (loading) return
        loading = true
        // Use a CoroutineExceptionHandler to handle errors and prevent crashing
        val handler = CoroutineExceptionHandler { _, throwable ->
            // Reset loading state when an error occurs
            loading = false
        }

        viewModelScope.launch(handler) {
            val user = repository.getUserInfo()
            loading = false
            _user.value = user
            // When the user came back null, the stored balance is 0.
            PrefStore.putValue(user?.balance ?: 0f, "vocal_credit_balance")
        }
    }

    /**
     * Any earlier error is cleared before the fetch. On failure, error takes the exception
     * message, which may be null.
     */
    fun loadAgents() {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            _loadingAgents.value = true
            _error.value = null
            repository.getAgents()
                .onSuccess { agentList ->
                    _agents.value = agentList
                }
                .onFailure { e ->
                    _error.value = e.message
                }
            _loadingAgents.value = false
        }
    }

    /**
     * Success carries the session id returned by startCall.
     */
    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class Success(val sessionId: String) : UiState()
        data class Error(val message: String) : UiState()
    }
}
