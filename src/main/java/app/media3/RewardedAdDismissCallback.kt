package app.media3

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedAdDismissCallback(
    private val activity: Activity,
    private val onDismissed: () -> Unit
) : FullScreenContentCallback() {

    /**
     * A shown rewarded ad cannot be reused, so it is cleared and the next one is preloaded.
     */
    override fun onAdDismissedFullScreenContent() {
        Log.d("AdsHelper", "Rewarded ad dismissed.")
        AdsHelper.rewardedAd = null
        AdsHelper.preloadRewardedAd(activity)
        onDismissed()
    }

    /**
     * As on dismissal, the failed ad is cleared, the next one is preloaded and the caller resumed.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("AdsHelper", "Rewarded ad failed to show: ${adError.message}")
        AdsHelper.rewardedAd = null
        AdsHelper.preloadRewardedAd(activity)
        onDismissed()
    }
}
