/*
 * Declares suspend calls for listing agents, starting a call with an agent id, fetching the
 * current user (null when unavailable) and exchanging a token.
 */
package vocal.repository

import tv.heyo.app.data.model.vocal.StartCallResponse
import tv.heyo.app.data.model.vocal.VocalAgent
import tv.heyo.app.data.model.vocal.VocalExchangeTokenResponse
import tv.heyo.app.data.model.vocal.VocalUser

interface VocalRepository {
    suspend fun getAgents(): Result<List<VocalAgent>>
    suspend fun startCall(agentId: String): Result<StartCallResponse>
    suspend fun getUserInfo(): VocalUser?
    suspend fun exchangeToken(): Result<VocalExchangeTokenResponse>
}
