/*
 * Implements VocalRepository by calling VocalApi on the IO dispatcher, with each endpoint URL
 * built from UserPrefs.getVocalBaseApiUrl() plus a fixed path. Three methods wrap results in
 * Result and, after logging, replace any caught exception with a generic message, while
 * getUserInfo returns null instead. getUserInfo may call exchangeToken and then fetch the user a
 * second time.
 */
package vocal.repository

import android.util.Log

import api2.VocalApi

import app.media4.UiUtils

import app.prefs.PrefStore
import app.prefs.UserPrefs

import dispatchers.CoroutineDispatcherProvider

import kotlinx.coroutines.withContext

import tv.heyo.app.data.model.vocal.StartCallResponse
import tv.heyo.app.data.model.vocal.VocalAgent
import tv.heyo.app.data.model.vocal.VocalExchangeTokenRequestBody
import tv.heyo.app.data.model.vocal.VocalExchangeTokenResponse
import tv.heyo.app.data.model.vocal.VocalUser

import tv.heyo.app.wallet.WalletHelper

class VocalRepositoryImpl(
    private val vocalService: VocalApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : VocalRepository {

    override suspend fun getAgents(): Result<List<VocalAgent>> {
        return withContext(coroutineDispatcherProvider.io() + UiUtils.exceptionHandler) {
            try {
                val response = vocalService.getVocalAgents(
                    UserPrefs.getVocalBaseApiUrl() + "/agents",
                    "glip"
                )
                Result.success(response)
            } catch (e: Exception) {
                Log.e(TAG, "getAgents: ${e.message}")
                // The original exception is only logged, so callers get a fixed message and cannot
                // read the cause from the Result.
                Result.failure(Exception("Error fetching data"))
            }
        }
    }

    override suspend fun startCall(agentId: String): Result<StartCallResponse> {
        return withContext(coroutineDispatcherProvider.io() + UiUtils.exceptionHandler) {
            try {
                val response = vocalService.startVocalCall(
                    UserPrefs.getVocalBaseApiUrl() + "/call/start",
                    agentId
                )
                Result.success(response)
            } catch (e: Exception) {
                Log.e(TAG, "startCall: ${e.message}")
                Result.failure(Exception("Error starting call"))
            }
        }
    }

    override suspend fun getUserInfo(): VocalUser? {
        return withContext(coroutineDispatcherProvider.io() + UiUtils.exceptionHandler) {
            try {
                // A null or empty address from WalletHelper falls back to the value read from
                // PrefStore; if both are missing, an empty string is sent as the wallet address.
                var walletAddress = WalletHelper.getWalletAddress() ?: ""
                if (walletAddress.isEmpty()) {
                    walletAddress = PrefStore.getValue("", "wallet_address") ?: ""
                }
                val userResponse = vocalService.getVocalUser(
                    UserPrefs.getVocalBaseApiUrl() + "/user",
                    walletAddress
                )

                // For glip provider: if not yet exchanged, exchange token and refetch
                if (userResponse.user != null
                    && !userResponse.authenticated
                    && userResponse.user.provider == "glip"
                    && UserPrefs.getVocalToken().isEmpty()
                ) {
                    try {
                        // The Result of exchangeToken is not checked, and it catches its own
                        // errors, so the refetch runs whether or not the exchange succeeded.
                        exchangeToken()
                        val refetched = vocalService.getVocalUser(
                            UserPrefs.getVocalBaseApiUrl() + "/user",
                            walletAddress
                        )
                        // return@withContext leaves only the withContext block, making the
                        // refetched user the method's result even when it is null.
                        return@withContext refetched.user
                    } catch (e: Exception) {
                        // A failure here falls through, and the method returns the user from the
                        // first response.
                        e.printStackTrace()
                    }
                }

                userResponse.user
            } catch (e: Exception) {
                Log.e(TAG, "getUserInfo: ${e.message}")
                // A failure of the first fetch or the wallet lookup yields null rather than an
                // exception.
                null
            }
        }
    }

    override suspend fun exchangeToken(): Result<VocalExchangeTokenResponse> {
        return withContext(coroutineDispatcherProvider.io() + UiUtils.exceptionHandler) {
            try {
                // Sends the token from UserPrefs.getToken(), or an empty string when that is null,
                // with the provider fixed to glip.
                val response = vocalService.exchangeVocalToken(
                    UserPrefs.getVocalBaseApiUrl() + "/auth/exchange-token",
                    VocalExchangeTokenRequestBody(
                        token = UserPrefs.getToken() ?: "",
                        provider = "glip"
                    )
                )
                // Store the exchanged token
                PrefStore.putValue(response.token, "vocal_token")
                // Success is returned only after the new token has been written through PrefStore,
                // and an exception while saving makes the call a failure.
                Result.success(response)
            } catch (e: Exception) {
                Log.e(TAG, "exchangeToken: ${e.message}")
                Result.failure(Exception("Error exchanging token"))
            }
        }
    }

    companion object {
        private const val TAG = "VocalRepositoryImpl"
    }
}
