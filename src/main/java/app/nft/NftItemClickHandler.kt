/*
 * Handles taps on NFT items for the game detail screen. Each tap first logs an nft_detail_click
 * analytics event naming what was tapped and the item's name. Opening an item then loads its
 * externalUrl in the activity. Buying either opens the buy link or shows a toast.
 */
package app.nft

import analytics.AnalyticsManager
import app.callbacks7.showToast
import app.nft2.NftAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import glip.gg.R
import tv.heyo.app.feature.nft.NFTGameDetailActivity
import tv.heyo.app.feature.nft.model.NFTItemModel

class NftItemClickHandler(private val activity: NFTGameDetailActivity) :
    NftAdapter.NftInteractionListener {
    override fun openItem(model: NFTItemModel) {
        AnalyticsManager.logEventWithCategory(
            "nft_detail_click",
            data = mapOf(
                "clickOn" to "nft_item",
                "nft_item" to model.name,
            )
        )
        activity.openUrl(model.externalUrl)
    }

    override fun buyItem(model: NFTItemModel) {
        // The redirect_nft remote-config flag is sent with the event. It is then read again to
        // decide whether buying opens buyUrl or shows the coming-soon message.
        val redirect = RemoteConfig2.getInstance().getBoolean("redirect_nft")
        AnalyticsManager.logEventWithCategory(
            "nft_detail_click",
            data = mapOf(
                "clickOn" to "nft_item_buy",
                "nft_item_buy" to model.name,
                "redirect" to redirect
            )
        )
        val enabled = RemoteConfig2.getInstance().getBoolean("redirect_nft")
        if (enabled) {
            model.buyUrl?.let {
                activity.openUrl(it)
            } ?: run {
                activity.showToast(activity.getString(R.string.something_went_wrong_try_again), 0)
            }
        } else {
            activity.showToast(activity.getString(R.string.coming_soon), 0)
        }
    }
}
