/*
 * Holds the three image references for a prize wheel, which Gson parses from JSON keys with the
 * same names, and makes them Parcelable. The strings are written and read by position in
 * declaration order, so writeToParcel and createFromParcel must change together.
 */
package tv.heyo.app.data.model.lootbox

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WheelInfo(
    @SerializedName("wheelImage") val wheelImage: String? = "",
    @SerializedName("wheelMarkerImage") val wheelMarkerImage: String? = "",
    @SerializedName("wheelBackground") val wheelBackground: String? = ""
): Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(wheelImage)
        dest.writeString(wheelMarkerImage)
        dest.writeString(wheelBackground)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WheelInfo> {
        /**
         * Reads the strings back in the order writeToParcel wrote them, and a null written there
         * returns as null rather than the "" default.
         */
        override fun createFromParcel(parcel: Parcel): WheelInfo {
            return WheelInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WheelInfo?> {
            return arrayOfNulls(size)
        }
    }
}
