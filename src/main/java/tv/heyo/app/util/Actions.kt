package tv.heyo.app.util

import android.content.Context
import android.net.Uri
import tv.heyo.app.glip.DeeplinkHandler

/** In-app action links, run through the app's own deeplink routing. */
object Actions {
    /** A user's profile; %s is the user's name or id (DeeplinkHandler's profile path). */
    const val GO_TO_PROFILE = "https://ggtv.co/profile/%s"
}

/** Runs [action] (one of [Actions], filled in) as if its link had been opened. */
fun triggerAction(action: String, context: Context) {
    DeeplinkHandler.handleDeeplink(context, Uri.parse(action))
}
