/*
 * Handles button clicks on CleverTap in-app messages. A payload with a non-empty "url" is parsed
 * to a Uri and sent to DeeplinkHandler with the application context. A null payload or a missing
 * or empty url is ignored.
 */
package app.callbacks3

import analytics.AnalyticsManager
import android.net.Uri
import android.util.Log
import com.clevertap.android.sdk.InAppNotificationButtonListener
import tv.heyo.app.glip.DeeplinkHandler

class InAppClickHandler : InAppNotificationButtonListener {
    override fun onInAppButtonClick(data: HashMap<String, String>?) {
        Log.d("AnalyticsManager", "inapp clicked payload")
        if (data != null && data.containsKey("url")
            && !(data["url"] as? String).isNullOrEmpty()
        ) {
            DeeplinkHandler.handleDeeplink(
                AnalyticsManager.application,
                Uri.parse(data["url"] as String)
            )
        }
    }
}
