// Branches of ViewClickDispatcher that no caller builds; they need another version's classes.
// Not compiled (tools/excluded.txt).
package app.listeners

import android.view.View
import app.video2.VideoPlayerData
import tv.heyo.app.feature.socialfeed.SocialFeedView

object ViewClickDispatcherAside {
    fun asideBranches(kind: Int, data: Any?, host: Any?, v: View?) {
        when (kind) {
            10->this.onSocialFeedVideoClick(data,host,v)
        }
    }

    fun onSocialFeedVideoClick(data: Any?, host: Any?, view: View?) {
        SocialFeedView.handleVideoClick(data as SocialFeedView, host as VideoPlayerData)
    }
}
