package app.auth.repository

import android.content.Context

/**
 * authenticate and getGoogleAccessToken return success first, then a string that may be null.
 */
interface AuthGateway {

    suspend fun authenticate(context: Context, credential: String, provider: String): Pair<Boolean, String?>
    suspend fun registerDevice(packageName: String, androidId: String): Boolean
    suspend fun connectEmail(credential: String): Boolean
    suspend fun getGoogleAccessToken(credential: String): Pair<Boolean, String?>
    suspend fun logOut(): Boolean
    fun isReady(): Boolean
}
