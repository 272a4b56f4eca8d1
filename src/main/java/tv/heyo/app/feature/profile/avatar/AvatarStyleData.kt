/*
 * A style record that Gson parses from JSON under the keys _id, title and image, and that also
 * passes between Android components as a Parcelable. The parcel constructor and writeToParcel use
 * one field order: id, then title, then the image list.
 */
package tv.heyo.app.feature.profile.avatar

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class AvatarStyleData(
        @JsonKey("_id") val id: String,
        @JsonKey("title") val title: String?,
        @JsonKey("image") val image: List<String>? = emptyList()): Parcelable {

    /**
     * Reads the fields back in the order writeToParcel wrote them. A null id makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeStringList(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvatarStyleData> {
        override fun createFromParcel(parcel: Parcel): AvatarStyleData {
            return AvatarStyleData(parcel)
        }

        override fun newArray(size: Int): Array<AvatarStyleData?> {
            return arrayOfNulls(size)
        }
    }
}
