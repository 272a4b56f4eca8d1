/*
 * A parcelable pair of integers for one sticker: stickerId is used as a drawable resource, since
 * StickerWidget passes it to setImageResource, and id is a separate number for each slot.
 * writeToParcel and ParcelCreator must keep the same field order.
 */
package tv.heyo.app.feature.chat.ui.stickers

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StickerImage(
    var stickerId: Int,
    var id: Int

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(stickerId)
        writeInt(id)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerImage> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<StickerImage> {
        override fun createFromParcel(parcel: Parcel): StickerImage {
            // Kotlin evaluates the arguments left to right, so the first readInt fills stickerId,
            // which matches the order used in writeToParcel.
            return StickerImage(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<StickerImage?>? {
            return arrayOfNulls(size)
        }
    }
}
