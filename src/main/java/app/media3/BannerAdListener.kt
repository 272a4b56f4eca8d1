/*
 * Logs the outcome of a banner ad load and, when loading fails, hides the frame that holds the
 * banner so no empty space stays on screen.
 */
package app.media3

import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(private val frameLayout: FrameLayout) : AdListener() {
    override fun onAdLoaded() {
        Log.d("AdsHelper", "Banner loaded successfully.")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("AdsHelper", "Banner failed to load: ${adError.message}")
        frameLayout.hide()
    }
}
