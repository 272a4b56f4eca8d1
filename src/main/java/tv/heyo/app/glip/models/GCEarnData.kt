/*
 * Carries one banner entry with a title, image URL and deeplink, which Gson parses from JSON and
 * which is passed between Android components as a Parcelable. writeToParcel and
 * ParcelCreator.createFromParcel must handle the three strings in the same order, or the values
 * land in the wrong properties.
 */
package tv.heyo.app.glip.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GCEarnData(
    @SerializedName("title") val title: String? = "",
    @SerializedName("image") val imageUrl: String? = "",
    @SerializedName("deeplink") val deeplink: String? = ""
) : Parcelable {

    override fun describeContents() = 0

    /**
     * A null field is written as null and read back as null, so nulls survive the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(imageUrl)
        dest.writeString(deeplink)
    }

    companion object {


        @JvmField
        val CREATOR: Parcelable.Creator<GCEarnData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<GCEarnData> {


        override fun createFromParcel(parcel: Parcel): GCEarnData {
            return GCEarnData(
                title = parcel.readString(),
                imageUrl = parcel.readString(),
                deeplink = parcel.readString(),
            )
        }
        override fun newArray(size: Int): Array<GCEarnData?> = arrayOfNulls(size)

    }
}
