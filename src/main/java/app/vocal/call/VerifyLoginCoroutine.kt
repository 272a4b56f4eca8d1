/*
 * Exchanges for a fresh vocal token, saves it under vocal_token and then runs the given work. If
 * the exchange fails, callState becomes Error instead.
 */
package app.vocal.call

import app.prefs.PrefStore

suspend fun CallViewModel.verifyVocalLoginAndRun(runnable: Runnable) {
    repository.exchangeToken().onSuccess { response ->
        val vocalToken = response.token
        PrefStore.putValue(vocalToken, "vocal_token")
        runnable.run()
    }
    .onFailure { error ->
        _callState.value = CallViewModel.UiState.Error(error.message ?: "Failed to exchange token")
    }
}
