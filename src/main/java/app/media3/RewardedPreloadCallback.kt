/*
 * Stores a preloaded rewarded ad in AdsHelper.rewardedAd, or clears that field when loading fails,
 * so the helper only holds an ad that finished loading.
 */
package app.media3

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedPreloadCallback : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdsHelper.rewardedAd = null
        Log.e("AdsHelper", "Rewarded ad failed to load: ${adError.message}")
    }

    override fun onAdLoaded(ad: RewardedAd) {
        AdsHelper.rewardedAd = ad
        Log.d("AdsHelper", "Rewarded ad preloaded.")
    }
}
