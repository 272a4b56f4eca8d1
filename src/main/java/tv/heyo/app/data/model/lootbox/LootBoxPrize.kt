/*
 * Models one loot box prize that Gson fills from JSON through the aliased SerializedName keys. It
 * is made Parcelable by hand: writeToParcel writes four strings, and LootBoxPrizeCreator reads
 * them back in the same order into the constructor's positional parameters.
 */
package tv.heyo.app.data.model.lootbox

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class LootBoxPrize(
    @JsonKey("title")
    val title: String? = "",
    @JsonKey("lootImageUri")
    val imageUrl: String? = "",
    @JsonKey("rarity")
    val rarity: String? = "",
    @JsonKey("_id")
    val id: String? = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString and readString both accept null, so null fields round-trip without a presence
     * flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(imageUrl)
            writeString(rarity)
            writeString(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LootBoxPrize> = LootBoxPrizeCreator()
    }

    class LootBoxPrizeCreator : Parcelable.Creator<LootBoxPrize> {
        override fun createFromParcel(parcel: Parcel): LootBoxPrize {
            return LootBoxPrize(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LootBoxPrize?> {
            return arrayOfNulls(size)
        }
    }
}
