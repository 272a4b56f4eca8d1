/*
 * Passes the Twitch user API's onboarding-complete flag on to onResult.
 */
package app.clicks2

suspend fun disconnectTwitch(onResult: (Boolean) -> Unit) {
    val isOnboardingComplete = TwitchProvider.userApi.value.isOnboardingComplete()
    onResult(isOnboardingComplete)
}
