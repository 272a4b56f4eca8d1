/*
 * Dispatches a two-argument callback to one of three actions chosen by kind, casting target to the
 * class that action needs. Kind 0 saves the first custom RTMP destination on the stream selector.
 * Kind 1 opens the profile's clip list in the media viewer. Any other kind hands the typed text to
 * the wallet-connect manager. Arguments are cast without checks, so the caller must pass the types
 * each branch reads or a ClassCastException is thrown, and every branch returns Unit.
 */
package app.selvedex.clips

import android.net.Uri
import analytics.AnalyticsManager
import app.media3.logException
import app.media3.show
import app.clicks2.StreamProvider
import app.prefs.PrefStore
import app.callbacks7.showToast
import com.cyderen.base.data.models.Glip
import glip.gg.R
import com.afollestad.materialdialogs.MaterialDialog as f_2
import tv.heyo.app.feature.chat.ViewMediaActivity
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.wallet.WalletConnectActivity
import tv.heyo.app.wallet.WalletConnectManager

class MultiActionHandler(
    private val target: Any,
    private val kind: Int,
) : (Any?, Any?) -> Any {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any {
        // kind is fixed at construction, so an instance always runs the same branch; only 0 and 1
        // are matched, and every other value goes to the wallet branch.
        when (kind) {
            0 -> {
                val url = p1 as String
                val key = p2 as String
                val activity = target as StreamSelectorActivity
                activity.selectedProviders.add(StreamProvider.CUSTOM1.value)
                activity.markProviderConnected(StreamProvider.CUSTOM1)
                PrefStore.putValue(url, "custom1_rtmp_url")
                PrefStore.putValue(key, "custom1_rtmp_key")
                val rtmpUrl = if (key.isNotEmpty()) "$url/$key" else url
                AnalyticsManager.logEventWithCategory(
                    "custom_rtmp_url_added",
                    "stream",
                    mapOf(
                        "stream_provider" to StreamProvider.CUSTOM1.value,
                        "url" to url,
                    ),
                )
                activity.binding.custom1Rtmp.setText(rtmpUrl)
                // The second custom RTMP field is revealed only after the first one has been
                // saved.
                activity.binding.custom2Rtmp.show()
            }

            1 -> {
                val adapter = target as ProfileFragmentV5
                val glip = p1 as Glip
                val flag = p2 as Int
                // Guards requireContext below, which throws when the fragment is not attached.
                if (adapter.isFragmentActive()) {
                    val items = adapter.glipListAdapter.glips
                    // p2 is the start position within the adapter's full clip list, which is
                    // passed whole to the viewer.
                    IntentLauncher.openViewMedia(
                        adapter.requireContext(),
                        ViewMediaActivity.ViewMediaArgs(
                            videos = items,
                            position = flag,
                            source = "profile",
                        ),
                    )
                }
            }

            else -> {
                val activity = target as WalletConnectActivity
                val dialog = p1 as f_2
                val text = p2 as CharSequence
                try {
                    // Any exception thrown while parsing or handling the text is caught, so bad
                    // input ends in a toast and a logged exception instead of a crash.
                    WalletConnectManager.handleWcUri(Uri.parse(text.toString()))
                } catch (e: Exception) {
                    activity.showToast(activity.getString(R.string.enter_a_valid_uri), 0)
                    e.logException()
                }
                // The dialog is dismissed on both success and failure.
                dialog.dismiss()
            }
        }
        return Unit
    }
}
