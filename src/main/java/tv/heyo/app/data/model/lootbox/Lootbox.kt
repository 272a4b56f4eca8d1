/*
 * Models a purchasable loot box that Gson parses from JSON, with optional wheel details, the
 * available_loot strings and a list of LootBoxPrize objects, and passes it through a hand-written
 * Parcel format. writeToParcel and createFromParcel must visit the fields in the same order,
 * because a Parcel stores no field names.
 */
package tv.heyo.app.data.model.lootbox

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * lootPrizes has no JsonKey, so Gson maps it by its own property name, and because it is a var it
 * can be replaced after construction.
 */
@Keep
data class Lootbox(
    @JsonKey("title")
    val title: String? = "",
    @JsonKey("description")
    val description: String? = "",
    @JsonKey("imageUri")
    val imageUrl: String? = "",
    @JsonKey("videoUri")
    val videoUrl: String? = "",
    @JsonKey("purchaseButtonText")
    val buttonText: String? = "",
    @JsonKey("purchaseDescription")
    val purchaseText: String? = "",
    @JsonKey("type")
    val type: String? = "",
    @JsonKey("_id")
    val id: String? = "",
    @JsonKey("price")
    val coins: Int? = 0,
    @JsonKey("footer")
    val footer: String? = null,
    @JsonKey("wheelInfo")
    val wheelInfo: WheelInfo? = null,
    @JsonKey("available_loot")
    val loots: List<String>? = emptyList(),
    var lootPrizes: List<LootBoxPrize>? = emptyList()
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(description)
            writeString(imageUrl)
            writeString(videoUrl)
            writeString(buttonText)
            writeString(purchaseText)
            writeString(type)
            writeString(id)
            // Nullable values are preceded by a presence flag (0 = null, 1 = present)
            if (coins == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(coins)
            }
            writeString(footer)
            if (wheelInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                wheelInfo.writeToParcel(dest, flags)
            }
            // writeStringList records a null list itself, and createStringArrayList returns null
            // for it, so loots needs no flag.
            writeStringList(loots)
            // A local copy lets the compiler smart-cast after the null check, which it cannot do
            // on a mutable property.
            val prizes = lootPrizes
            if (prizes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Example: two prizes write 1, then 2, then eight strings, four per prize.
                writeInt(prizes.size)
                for (prize in prizes) {
                    prize.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Lootbox> = LootboxCreator()
    }

    class LootboxCreator : Parcelable.Creator<Lootbox> {
        override fun createFromParcel(parcel: Parcel): Lootbox {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order,
            // and reordering either side shifts every later value.
            return Lootbox(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                if(parcel.readInt() == 0) {
                    null
                } else {
                    // WheelInfo's creator must consume exactly what its writeToParcel wrote, or
                    // all following reads are misaligned.
                    WheelInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.createStringArrayList(),
                if(parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val prizes = ArrayList<LootBoxPrize>(size)
                    var i = 0
                    // A size of 0 yields an empty list, which is distinct from the null that a 0
                    // flag gives.
                    while (i != size) {
                        prizes.add(LootBoxPrize.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    prizes
                }
            )
        }

        override fun newArray(size: Int): Array<Lootbox?> {
            return arrayOfNulls(size)
        }
    }
}
