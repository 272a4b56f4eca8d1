/*
 * Makes sure a vocal token exists before a call starts. A stored token goes straight to the
 * balance check; otherwise a token is exchanged and saved first.
 */
package app.vocal.call

import android.util.Log
import app.prefs.PrefStore
import app.prefs.UserPrefs

suspend fun CallViewModel.verifyTokenAndStartCall(recipientId: String) {
    _callState.value = CallViewModel.UiState.Loading
    if(UserPrefs.VocalPrefs.vocalToken.isNotEmpty()) {
        verifyBalanceAndStartCall(recipientId)
        return
    }
    Log.d("vocal", "exchange token")

    repository.exchangeToken().onSuccess { response ->
        val vocalToken = response.token
        PrefStore.putValue(vocalToken, "vocal_token")
        // This returns before the call starts, because verifyBalanceAndStartCall launches its own
        // coroutine.
        verifyBalanceAndStartCall(recipientId)
    }
    .onFailure { error ->
        _callState.value = CallViewModel.UiState.Error(error.message ?: "Failed to exchange token")
    }
}
