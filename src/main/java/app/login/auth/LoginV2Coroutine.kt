/*
 * Authenticates by email and password and reports the outcome through view model state;
 * isSigningIn is cleared afterwards whatever the result.
 */
package app.login.auth

import android.content.Context
import tv.heyo.app.ui.login.LoginViewModel

suspend fun LoginViewModel.loginV2Coroutine(context: Context, email: String, password: String) {
    val result = authenticationRepository.authenticate(context, email, password)
    // The first value is the success flag; on failure the second value becomes errorMessage and
    // loading is set false.
    if (result.first) {
        mutableLoading.value = true
    } else {
        errorMessage.value = result.second
        mutableLoading.value = false
    }
    isSigningIn = false
}
