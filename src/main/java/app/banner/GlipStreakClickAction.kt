/*
 * A click callback for the streak banner that logs a streak widget_click event and starts
 * GlipStreakActivity, passing the streak response and banner view data as arguments.
 */
package app.banner

import analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.cyderen.base.data.models.streak.GlipLongestStreakResponse
import com.cyderen.base.data.models.streak.GlipStreakBannerViewData
import tv.heyo.app.feature.chat.GlipStreakActivity
import tv.heyo.app.feature.chat.withArgs

/**
 * Implements () -> Unit so it can be passed as a no-argument function, as in
 * GlipStreakBanner.setData. It keeps the activity only as the Context used to start the screen.
 */
class GlipStreakClickAction(
    activity: FragmentActivity,
    val streakResponse: GlipLongestStreakResponse,
    val viewData: GlipStreakBannerViewData
) : () -> Unit {
    val context: Context = activity

    override fun invoke() {
        AnalyticsManager.logEventWithCategory("widget_click", data = mapOf("widget_type" to "streak"))
        context.startActivity(Intent(context, GlipStreakActivity::class.java).withArgs(
            GlipStreakActivity.GlipStreakArgs(
                response = streakResponse,
                viewData = viewData
            )
        ))

    }

}
