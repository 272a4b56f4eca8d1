/*
 * Holds one NFT game's name, id, image URLs and links, and is Parcelable so it can travel in
 * intent arguments.
 */
package tv.heyo.app.feature.nft.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class NFTGameModel(
    val name: String,
    val gameId: Int,
    val headerUrl: String,
    val logoUrl: String,
    val website: String,
    val discord: String,
    val twitter: String,
    val opensea: String,
    val deeplink: String
) : Parcelable
