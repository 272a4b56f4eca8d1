package app.callbacks3

import analytics.AnalyticsManager
import android.net.Uri
import android.util.Log
import app.util2.InAppClickListener
import tv.heyo.app.glip.DeeplinkHandler

class InAppClickHandler : InAppClickListener {
    override fun onInAppClick(data: HashMap<String, Any>?) {
        Log.d("AnalyticsManager", "inapp clicked payload")
        // Acts only when "url" holds a non-empty String. Any other value is ignored without error.
        if (data != null && data.containsKey("url")
            && !(data["url"] as? String).isNullOrEmpty()
        ) {
            DeeplinkHandler.handleDeeplink(
                AnalyticsManager.getApplication(),
                Uri.parse(data["url"] as String)
            )
        }
    }
}
