package session

import app.prefs.UserPrefs

/** The networking module's session singleton (ActionDispatcher 0): the token the login flow stores in UserPrefs. */
class SessionManager : TokenProvider {
    override fun getToken(): String? = UserPrefs.getToken()
}
