/*
 * Holds a done and a total count, parsed by Gson with both defaulting to 0, and parceled as two
 * ints.
 */
package com.cyderen.base.data.models.w2e

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Progress(
    @JsonKey("done") val done: Int = 0,
    @JsonKey("total") val total: Int = 0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(done)
            writeInt(total)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Progress> {
        override fun createFromParcel(parcel: Parcel): Progress {
            // Kotlin evaluates arguments left to right, so the first int read becomes done and the
            // second becomes total, matching the write order.
            return Progress(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Progress?> {
            return arrayOfNulls(size)
        }
    }
}
