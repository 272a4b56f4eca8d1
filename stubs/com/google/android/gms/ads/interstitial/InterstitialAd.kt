// Stand-in for the Google Mobile Ads SDK's interstitial ads (play-services-ads-api, not served here), not the library:
// a plain stand-in with no ad service: every load reports "no fill" on the main thread, so no ad is ever shown.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?
    abstract val adUnitId: String
    abstract fun show(activity: Activity)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdFailedToLoad(LoadAdError.noFill()) }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
