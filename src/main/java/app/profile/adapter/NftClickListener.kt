/*
 * Sends a click on an NFT row to the adapter's onItemClick with the item and position captured at
 * bind.
 */
package app.profile.adapter

import android.view.View
import com.cyderen.base.data.models.NftData

internal class NftClickListener(
    private val adapter: NftAdapter,
    private val nft: NftData,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick.invoke(nft, position)
    }
}
