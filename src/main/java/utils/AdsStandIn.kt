// The home screen's ad calls, handed on to app.media3.AdsHelper; the ad SDK itself is a stand-in
// under stubs/ (no ad service: every load ends in "no fill", so a banner's container is hidden).
package utils

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.media3.AdsHelper

fun initializeAds(context: Context, onReady: () -> Unit) {
    AdsHelper.initialize(context, onReady)
}

fun View.showAdsBanner(placement: String) {
    AdsHelper.loadBannerAd(this as FrameLayout, placement)
}
