package app.rewards

import android.app.usage.UsageStatsManager
import android.content.Context
import app.media4.PermissionHelper
import app.w2e.W2EApi
import com.cyderen.base.data.models.w2e.UsageStatsRequestBody
import com.cyderen.base.data.models.w2e.UsageStatsRequestData
import com.cyderen.base.data.models.w2e.UsageStatsTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Reports play time for the watch-to-earn games (UsageStatsTask): the server names the apps and
 * the window since the last report; each app's foreground time in that window is sent back.
 */
object W2EManager : KoinComponent {
    private val w2eApi: W2EApi by inject()

    /** Does nothing without usage access or when the server names no app. */
    suspend fun checkUsage(context: Context) {
        if (!PermissionHelper.isUsageAccessGranted(context)) return
        val window = w2eApi.fetchUsageStats() ?: return
        if (window.appLocations.isEmpty()) return
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val usage = usageStatsManager.queryAndAggregateUsageStats(window.lastDate, window.currDate)
        val tracks = window.appLocations.map { app ->
            val foreground = usage[app.name]?.totalTimeInForeground ?: 0L
            UsageStatsRequestData(app, UsageStatsTime(window.lastDate, window.currDate, foreground))
        }
        w2eApi.submitUsageData(UsageStatsRequestBody(tracks))
    }
}
