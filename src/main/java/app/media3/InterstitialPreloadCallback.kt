/*
 * Receives the result of an interstitial ad preload and stores it in AdsHelper.interstitialAd. On
 * failure it clears that field, so callers find null instead of a stale ad.
 */
package app.media3

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialPreloadCallback : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdsHelper.interstitialAd = null
        Log.e("AdsHelper", "Interstitial failed to load: ${adError.message}")
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        AdsHelper.interstitialAd = ad
        Log.d("AdsHelper", "Interstitial preloaded.")
    }
}
