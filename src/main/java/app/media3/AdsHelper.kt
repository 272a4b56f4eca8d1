package app.media3

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Holds the preloaded interstitial and rewarded ads. Each load callback keeps its field in step,
 * and a shown ad is cleared and the next one preloaded by its full-screen callback.
 */
object AdsHelper {
    private const val INTERSTITIAL_AD_UNIT = "interstitial"
    private const val REWARDED_AD_UNIT = "rewarded"

    @JvmField
    var adsInitialized = false

    @JvmField
    var interstitialAd: InterstitialAd? = null

    @JvmField
    var rewardedAd: RewardedAd? = null

    /** When the last interstitial was shown; screens show at most one a minute. */
    @JvmField
    var lastInterstitialShownAt = 0L

    /** Marks ads ready, preloads one ad of each full-screen kind, then runs onReady. */
    fun initialize(context: Context, onReady: () -> Unit) {
        adsInitialized = true
        preloadInterstitialAd(context)
        preloadRewardedAd(context)
        onReady()
    }

    fun preloadInterstitialAd(context: Context) {
        InterstitialAd.load(context, INTERSTITIAL_AD_UNIT, AdRequest.Builder().build(), InterstitialPreloadCallback())
    }

    fun preloadRewardedAd(context: Context) {
        RewardedAd.load(context, REWARDED_AD_UNIT, AdRequest.Builder().build(), RewardedPreloadCallback())
    }

    /** Puts a banner for the placement into the container, which BannerAdListener hides if the load fails. */
    fun loadBannerAd(container: FrameLayout, placement: String) {
        val adView = AdView(container.context)
        adView.adUnitId = placement
        adView.adSize = AdSize.BANNER
        adView.adListener = BannerAdListener(container)
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Shows the preloaded rewarded ad; onDismissed runs once it is closed, or at once when no ad
     * is ready, as for the interstitial.
     */
    fun showRewardedAd(activity: Activity, onDismissed: () -> Unit) {
        val ad = rewardedAd
        if (adsInitialized && ad != null) {
            ad.fullScreenContentCallback = RewardedAdDismissCallback(activity, onDismissed)
            ad.show(activity) { Log.d("AdsHelper", "Reward earned: ${it.amount} ${it.type}") }
        } else {
            Log.d("AdsHelper", "Rewarded ad not ready.")
            onDismissed()
        }
    }
}
