// Stand-in for the ad network (ads are not rebuilt here): no ad SDK is set up and no ad is ever
// loaded. initializeAds reports ready at once so the screen runs its premium and remote-config
// checks as usual, and a banner request only hides its container.
package utils

import android.content.Context
import android.view.View

fun initializeAds(context: Context, onReady: () -> Unit) {
    onReady()
}

fun View.showAdsBanner(placement: String) {
    visibility = View.GONE
}
