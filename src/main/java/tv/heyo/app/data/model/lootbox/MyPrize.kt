/*
 * Holds one loot-box prize that Gson fills from JSON through the SerializedName keys, some of
 * which differ from the property names, such as "lootImageUri" for lootImageUrl. The class also
 * flattens itself into an Android Parcel. writeToParcel and CREATOR.createFromParcel must stay in
 * step, because the fields are written and read by position in constructor order. Adding, removing
 * or reordering a property therefore means editing both methods.
 */
package tv.heyo.app.data.model.lootbox

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MyPrize(
    @SerializedName("title") val title: String? = "",
    @SerializedName("rarity") val rarity: String? = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("couponTitle") val couponTitle: String? = "",
    @SerializedName("coupon") val coupon: String? = "",
    @SerializedName("lootImageUri") val lootImageUrl: String? = "",
    @SerializedName("lootboxImageUri") val lootBoxImageUrl: String? = "",
    @SerializedName("type") val type: String? = "",
    @SerializedName("buttonText") val buttonText: String? = "",
    @SerializedName("videoUri") val videoUrl: String? = "",
    @SerializedName("_id") val id: String? = "",
    @SerializedName("lootId") val lootId: String? = "",
    @SerializedName("category") val category: String? = "",
    @SerializedName("claimed") val claimed: Boolean? = false,
    @SerializedName("openChat") val openChat: Boolean = false,
    @SerializedName("chatUrl") val chatUrl: String? = ""

): Parcelable{

    /**
     * Writes the thirteen strings first, then claimed, openChat and chatUrl, and that sequence is
     * the format createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(rarity)
        dest.writeString(description)
        dest.writeString(couponTitle)
        dest.writeString(coupon)
        dest.writeString(lootImageUrl)
        dest.writeString(lootBoxImageUrl)
        dest.writeString(type)
        dest.writeString(buttonText)
        dest.writeString(videoUrl)
        dest.writeString(id)
        dest.writeString(lootId)
        dest.writeString(category)
        // Nullable flag: a presence marker, followed by the value when present
        if (claimed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A claimed value of true writes 1 then 1, false writes 1 then 0, and null writes a
            // single 0.
            dest.writeInt(if (claimed) 1 else 0)
        }
        // openChat is non-nullable, so it takes one int with no presence marker.
        dest.writeInt(if (openChat) 1 else 0)
        dest.writeString(chatUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyPrize> {
        override fun createFromParcel(parcel: Parcel): MyPrize {
            // For claimed, Kotlin evaluates the arguments left to right, so the marker int is read
            // first and the value int is read only when the marker is non-zero. This matches the
            // writer, and a null string that was written comes back as null rather than the ""
            // default.
            return MyPrize(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * The framework fills the returned array of nulls.
         */
        override fun newArray(size: Int): Array<MyPrize?> {
            return arrayOfNulls(size)
        }
    }

}
