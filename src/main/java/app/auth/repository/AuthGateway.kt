package app.auth.repository

import android.content.Context

/**
 * signIn and verifyCode return success first, then a string that may be null.
 */
interface AuthGateway {

    suspend fun signIn(context: Context, email: String, password: String): Pair<Boolean, String?>
    suspend fun register(email: String, password: String): Boolean
    suspend fun requestCode(email: String): Boolean
    suspend fun verifyCode(code: String): Pair<Boolean, String?>
    suspend fun isLoggedIn(): Boolean
    fun isReady(): Boolean
}
