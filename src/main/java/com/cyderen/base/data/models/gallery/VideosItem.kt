/*
 * Carries one gallery video from JSON into the app and between Android components. Gson fills the
 * fields by their serialized names and also accepts the alternate keys, so a payload with "_id" or
 * "videoUri" lands in the same properties as "id" or "video". writeToParcel flattens all seventeen
 * fields in declaration order. CREATOR.createFromParcel reads them back by position in that same
 * order, so the two lists must change together.
 */
package com.cyderen.base.data.models.gallery

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One video of a gallery page, as the gallery and profile-feed endpoints send it.
 */
@Keep
data class VideosItem(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName(value = "id", alternate = ["_id"])
    val id: String? = null,
    @SerializedName(value = "video", alternate = ["videoUri"])
    val video: String? = null,
    @SerializedName(value = "picture", alternate = ["pictureUri"])
    val picture: String? = null,
    @SerializedName("caption")
    val caption: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("user")
    val user: String? = null,
    @SerializedName("comments")
    val comments: Int? = null,
    @SerializedName("selfFavorite")
    val selfFavorite: Boolean? = null,
    @SerializedName("isPublic")
    val isPublic: Boolean? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("group")
    val groups: List<String>? = null,
    @SerializedName("messageId")
    val messageId: String? = null,
    @SerializedName("deleted")
    val deleted: Boolean? = null,
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("isNFT")
    val isNFT: Boolean? = null
) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    // Nullable numbers and flags go through writeValue, which keeps null apart from a value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcels carry no field names, so adding, removing or reordering a write here without the
        // same change in createFromParcel shifts every later read onto the wrong field.
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeString(video)
        parcel.writeString(picture)
        parcel.writeString(caption)
        parcel.writeString(category)
        parcel.writeString(user)
        // Each writeValue here pairs with a readValue in createFromParcel that is cast to the same
        // boxed type, so changing comments from Int to Long means changing both sides.
        parcel.writeValue(comments)
        parcel.writeValue(selfFavorite)
        parcel.writeValue(isPublic)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        // A null groups list is written as a null marker and createStringArrayList gives null back
        // for it, so an absent list and an empty list stay distinct.
        parcel.writeStringList(groups)
        parcel.writeString(messageId)
        parcel.writeValue(deleted)
        parcel.writeString(duration)
        parcel.writeValue(isNFT)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<VideosItem> {
        override fun createFromParcel(parcel: Parcel): VideosItem {
            val loader = VideosItem::class.java.classLoader
            return VideosItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readValue(loader) as Boolean?,
                parcel.readString(),
                parcel.readValue(loader) as Boolean?
            )
        }

        /**
         * Used when a whole array of items is unparcelled; every slot starts as null.
         */
        override fun newArray(size: Int): Array<VideosItem?> = arrayOfNulls(size)
    }
}
