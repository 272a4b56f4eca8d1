package app.media3

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAdCallback(
    private val shownAt: Long,
    private val activity: Activity,
    private val onDismissed: () -> Unit
) : FullScreenContentCallback() {

    /** Starts the one-a-minute wait from the time the screen asked to show the ad. */
    override fun onAdShowedFullScreenContent() {
        AdsHelper.lastInterstitialShownAt = shownAt
    }

    /** A shown interstitial cannot be reused, so it is cleared and the next one is preloaded. */
    override fun onAdDismissedFullScreenContent() {
        Log.d("AdsHelper", "Interstitial dismissed.")
        AdsHelper.interstitialAd = null
        AdsHelper.preloadInterstitialAd(activity)
        onDismissed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("AdsHelper", "Interstitial failed to show: ${adError.message}")
        AdsHelper.interstitialAd = null
        AdsHelper.preloadInterstitialAd(activity)
        onDismissed()
    }
}
