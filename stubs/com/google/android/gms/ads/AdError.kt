// Stand-in for the Google Mobile Ads SDK's ad classes (play-services-ads-api, not served here;
// play-services-ads-lite 19.0.1 predates them), not the library: errors and full-screen callbacks, no ad service.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        /** What every load in this stand-in ends with: no ad service, so no fill. */
        internal fun noFill() = LoadAdError(3, "No fill: ads are not served in this build", "com.google.android.gms.ads")
    }
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}
