package session

/** Hands the signed-in user's API token to unnamed.AuthInterceptor; null or empty when signed out. */
interface TokenProvider {
    fun getToken(): String?
}
