/*
 * Asks the W2E service for the latest usage stats and returns its data only when the response
 * reports success with non-null data. Any exception is printed and gives null.
 */
package app.w2e

import com.cyderen.base.data.models.w2e.FetchUsageStatsResponse
import tv.heyo.app.feature.w2e.W2ERepositoryImpl

suspend fun fetchUsageStatsJob(repository: W2ERepositoryImpl): FetchUsageStatsResponse? {
    return try {
        repository.w2eService.getLastUsageStats()!!.let { response ->
            if (response.success == true && response.data != null) {
               response.data
            } else {
                null
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
