/*
 * Runs W2EManager.checkUsage as a WorkManager job, reporting success when it returns and failure,
 * with no retry, when it throws any Exception.
 */
package tv.heyo.app.feature.w2e.utils

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.rewards.W2EManager

class UsageStatsTask(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        return try {
            W2EManager.checkUsage(applicationContext)
            Result.success()
        } catch (error: Exception) {
            Result.failure()
        }

    }
}
