/*
 * Carries one listing as JSON-mapped fields, with keys bound by Gson annotations, and lets Android
 * pass it between components as a Parcelable. writeToParcel flattens the fields in a fixed order,
 * and the Parcel constructor reads them back in that same order. Nullable nested objects, lists
 * and Ints each get an int presence flag first: 0 means null and 1 means a value follows. Any
 * change to field order or flags must be made on both sides together.
 */
package com.cyderen.base.data.models.pwm

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class PwmItem(

    @field:JsonKey("live_url")
    val liveUrl: String? = null,

    @field:JsonKey("imageUri")
    val imageUri: String? = null,

    @field:JsonKey("voiceNote")
    val voiceNote: String? = null,

    @field:JsonKey("pricePerSlot")
    val pricePerSlot: PricePerSlot? = null,

    @field:JsonKey("data")
    val gameData: Data? = null,

    @field:JsonKey("description")
    val description: String? = null,

    @field:JsonKey("availableSlots")
    val availableSlots: List<SlotsItem?>? = null,

    @field:JsonKey("type")
    val type: String? = null,

    @field:JsonKey("unavailableSlots")
    val unavailableSlots: List<SlotsItem?>? = null,

    @field:JsonKey("userId")
    val userId: Int? = null,

    @field:JsonKey("rating")
    val rating: Int? = null,

    @field:JsonKey("statsUri")
    val statusUri: String? = null,

    @field:JsonKey("ranking")
    val ranking: String? = null,

    @field:JsonKey("reviews")
    val reviews: List<String>? = listOf()

):Parcelable {
    /**
     * Reads exactly the sequence writeToParcel emits, so adding or moving a field here without
     * mirroring it there shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PricePerSlot.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<SlotsItem?>().apply {
            // The count is read first, then each element carries its own 0/1 flag, so null entries
            // inside the list survive the round trip.
            repeat(parcel.readInt()) {
                add(if (parcel.readInt() == 0) null else SlotsItem.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<SlotsItem?>().apply {
            repeat(parcel.readInt()) {
                add(if (parcel.readInt() == 0) null else SlotsItem.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(liveUrl)
        parcel.writeString(imageUri)
        parcel.writeString(voiceNote)
        // A nested PricePerSlot is written inline after its flag. The reader consumes the flag
        // before delegating to PricePerSlot.CREATOR.
        if (pricePerSlot == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            pricePerSlot.writeToParcel(parcel, flags)
        }

        if (gameData == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            gameData.writeToParcel(parcel, flags)
        }

        parcel.writeString(description)

        if (availableSlots == null) parcel.writeInt(0)
        else {
            // presence flag, then the element count
            parcel.writeInt(1)
            // For example, availableSlots = [a, null] is written as 1, 2, 1, a's fields, 0.
            parcel.writeInt(availableSlots.size)
            availableSlots.forEach { item ->
                val parcelable = item as Parcelable?
                if (parcelable == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcelable.writeToParcel(parcel, flags)
                }
            }
        }

        // The type string sits between the two slot lists, matching the constructor's read order.
        parcel.writeString(type)
        if (unavailableSlots == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(unavailableSlots.size)
            unavailableSlots.forEach { item ->
                val parcelable = item as Parcelable?
                if (parcelable == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcelable.writeToParcel(parcel, flags)
                }
            }
        }

        // userId = 42 is written as 1, 42, while null is written as a single 0. The reader checks
        // the flag before reading the value.
        if (userId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }

        if (rating == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(rating)
        }
        parcel.writeString(statusUri)
        parcel.writeString(ranking)
        // For a null list, writeStringList writes -1, which createStringArrayList reads back as
        // null.
        parcel.writeStringList(reviews)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static CREATOR to rebuild instances, and naming the companion CREATOR
     * exposes it under that name.
     */
    companion object CREATOR : Parcelable.Creator<PwmItem> {
        override fun createFromParcel(parcel: Parcel): PwmItem = PwmItem(parcel)

        override fun newArray(size: Int): Array<PwmItem?> = arrayOfNulls(size)
    }
}
