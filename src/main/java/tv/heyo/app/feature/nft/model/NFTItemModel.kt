/*
 * Describes one NFT item's image, links, price and discount; only buyUrl and description may be
 * null.
 */
package tv.heyo.app.feature.nft.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class NFTItemModel (
        val name: String,
        val imageUrl: String,
        val externalUrl: String,
        val buyUrl: String?,
        val price: String,
        val description: String?,
        val discount: String
): Parcelable
