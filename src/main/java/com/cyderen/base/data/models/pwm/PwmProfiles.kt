/*
 * Holds one profile record that Gson fills from the JSON keys named in the aliased SerializedName
 * annotations, and that can travel through an Android Parcel. writeToParcel and PwmProfilesCreator
 * must handle the fields in the same order. Each nullable non-String field is written after an int
 * presence flag.
 */
package com.cyderen.base.data.models.pwm

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PwmProfiles(
    @b_2("createdAt")
    val createdAt: String? = null,
    @b_2("imageUri")
    val imageUri: String? = null,
    @b_2("data")
    val data: Data? = null,
    @b_2("pricePerSlot")
    val pricePerSlot: PricePerSlot? = null,
    @b_2("voiceNote")
    val voiceNote: String? = null,
    @b_2("__v")
    val V: Int? = null,
    @b_2("description")
    val description: String? = null,
    @b_2("_id")
    val id: String? = null,
    @b_2("type")
    val type: String? = null,
    @b_2("userId")
    val userId: Int? = null,
    @b_2("updatedAt")
    val updatedAt: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(createdAt)
            writeString(imageUri)
            // The flag is written first: 1 followed by the nested value, or 0 alone. For example,
            // data = null writes only 0, and the creator then skips reading any Data.
            if (data == null) {
                writeInt(0)
            } else {
                writeInt(1)
                data.writeToParcel(this, flags)
            }
            if (pricePerSlot == null) {
                writeInt(0)
            } else {
                writeInt(1)
                pricePerSlot.writeToParcel(this, flags)
            }
            writeString(voiceNote)
            // A primitive int cannot hold null, so the flag marks absence. A value of 7 writes 1,
            // 7, while null writes only 0.
            if (V == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(V)
            }
            writeString(description)
            writeString(id)
            writeString(type)
            if (userId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(userId)
            }
            writeString(updatedAt)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PwmProfiles> = PwmProfilesCreator()
    }

    class PwmProfilesCreator : Parcelable.Creator<PwmProfiles> {
        /**
         * Arguments are read by position in the exact write order. Each readInt() in an if
         * consumes the flag before the value, so moving a field here or in writeToParcel shifts
         * every later read.
         */
        override fun createFromParcel(parcel: Parcel): PwmProfiles =
            PwmProfiles(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PricePerSlot.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
            )

        /**
         * Allocates the typed array the framework asks for, with every entry starting as null.
         */
        override fun newArray(size: Int): Array<PwmProfiles?> = arrayOfNulls(size)
    }

}
