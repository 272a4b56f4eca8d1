/*
 * Sign-in providers, each tagged with its own integer request code.
 */
package app.login.auth

enum class AuthProvider(val requestCode: Int) {
    GOOGLE(2000),
    DISCORD(2001)
}
