/*
 * A parcelable list of stickers. It is written as a count followed by each sticker's own fields,
 * and a page is rebuilt by reading the count and then that many stickers in turn. StickerWidget
 * shows each page as one pager screen.
 */
package tv.heyo.app.feature.chat.ui.stickers

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class StickerPage(
    val stickerList: List<StickerImage>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The count goes first so createFromParcel knows how many stickers to read back. An empty
        // list writes only a zero.
        writeInt(stickerList.size)
        stickerList.forEach { image ->
            image.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerPage> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<StickerPage> {
        override fun createFromParcel(parcel: Parcel): StickerPage {
            val size = parcel.readInt()
            // The size is used as the initial capacity. With three stickers the loop calls
            // StickerImage's creator three times, and each call reads two ints.
            val list = ArrayList<StickerImage>(size)
            for (i in 0 until size) {
                list.add(StickerImage.CREATOR.createFromParcel(parcel))
            }
            return StickerPage(list)
        }

        override fun newArray(size: Int): Array<StickerPage?>? {
            return arrayOfNulls(size)
        }
    }
}
