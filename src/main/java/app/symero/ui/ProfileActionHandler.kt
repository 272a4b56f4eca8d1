/*
 * A single callback type serves two profile actions chosen by mode and casts its untyped argument
 * for each mode, so a payload of the wrong type throws ClassCastException.
 */
package app.symero.ui

import android.content.Intent
import android.net.Uri
import analytics.AnalyticsManager
import events.EventBus
import app.model.items.PlayerInstaMediaData
import com.cyderen.base.data.models.leaderboard.UserCompact
import tv.heyo.app.feature.symero.SymeRoProfileActivity

// Mode 0 opens a clicked Instagram media item; any other mode applies an updated follow state.
internal class ProfileActionHandler(
    private val activity: SymeRoProfileActivity,
    private val mode: Int,
) : Function1<Any?, Unit> {

    override fun invoke(actionData: Any?) {
        when (mode) {
            0 -> {
                val insta = actionData as PlayerInstaMediaData
                AnalyticsManager.logEvent(
                    "click_on_insta_media",
                    data = mapOf(
                        "username" to insta.username,
                        "mediaUrl" to insta.redirectionUrl,
                    ),
                )
                // The redirection URL is both logged and opened through ACTION_VIEW, letting
                // whichever installed handler matches the URI display it.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(insta.redirectionUrl))
                activity.startActivity(intent)
            }
            else -> {
                val user = actionData as UserCompact
                activity.bindFollowState(user)
                // Posts integer event 29 on EventBus only after the follow state has been rebound.
                EventBus.post(29)
            }
        }
    }
}
