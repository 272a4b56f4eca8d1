/*
 * Posts the given usage stats and returns true only when the response reports success and carries
 * data. An unsuccessful response or any thrown exception gives false.
 */
package app.w2e

import com.cyderen.base.data.models.w2e.UsageStatsRequestBody
import tv.heyo.app.feature.w2e.W2ERepositoryImpl

suspend fun submitUsageDataJob(
    repository: W2ERepositoryImpl,
    status: UsageStatsRequestBody,
): Boolean {
    return try {
        repository.w2eService.postUsageStats(status).let { response ->
            if (response.success == true && response.data != null) {
                true
            } else {
                false
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
