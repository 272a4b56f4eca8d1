/*
 * Holds one video record that Gson fills from JSON, where each property's serialized name and
 * alternates decide which keys it accepts, and passes it between Android components as a
 * Parcelable. toVideo turns the record into a Video, filling absent fields with empty strings,
 * zeros or false and passing URIs through UiUtils.sanitize. writeToParcel and CREATOR must stay in
 * step: the creator reads fields in exactly the order they were written, with a 0/1 flag before
 * each nullable int, boolean or sound track.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.media4.GameRegistry
import app.media4.UiUtils
import com.google.gson.annotations.SerializedName as b_2

/**
 * Because liked is transient, Gson skips it, and it is carried only through the parcel.
 */
@Keep
data class VideoItem(
    @b_2("type") val type: String?,
    @b_2("caption") val caption: String?,
    @b_2("category") val category: String?,
    @b_2("comments") val comments: Int?,
    @b_2("_id", alternate = ["id"]) val id: String,
    @b_2("isPublic") val isPublic: Boolean?,
    @b_2("hashtags") val hashtags: List<String>? = null,
    @b_2("likes") var likes: Int = 0,
    @b_2("pictureUri", alternate = ["picture"]) var pictureUri: String,
    @b_2("soundTrack") val soundTrack: SoundTrack?,
    @b_2("user") val user: Int,
    @b_2("videoUri", alternate = ["video"]) var videoUri: String,
    @b_2("hlsVideoUri") var streamingUri: String?,
    @b_2("channelId") var channelId: String?,
    @b_2("trPicture") val trPicture: String = "",
    @b_2("device") var device: String = "",
    @Transient var liked: Boolean
) : SearchItem() {

    /**
     * The video URI fills three positional slots. The category title comes from GameRegistry and
     * falls back to the raw category, then to an empty string, so category "x" with no registered
     * title gets the title "x".
     */
    fun toVideo(): Video {
        return Video(
            type ?: "",
            id.toString(),
            UiUtils.sanitize(videoUri),
            UiUtils.sanitize(videoUri),
            UiUtils.sanitize(videoUri),
            streamingUri?.let { UiUtils.sanitize(it) },
            UiUtils.sanitize(pictureUri),
            caption,
            category ?: "",
            GameRegistry.getGameTitle(category ?: "") ?: category ?: "",
            soundTrack?.id ?: "",
            UiUtils.sanitize(soundTrack?.picture ?: ""),
            soundTrack?.title ?: "",
            user.toString(),
            "",
            UiUtils.sanitize(null),
            false,
            0,
            0,
            0,
            liked,
            likes,
            comments ?: 0,
            0L,
            device = device,
            channelId = channelId?.toInt()
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoItem> = object : Parcelable.Creator<VideoItem> {
            override fun createFromParcel(parcel: Parcel): VideoItem? {
                // Each flagged read takes the flag int first and reads the value int only when the
                // flag is nonzero. For isPublic, that second int means true when it is nonzero.
                // Non-null strings are asserted with !!.
                return VideoItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.createStringArrayList(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    if(parcel.readInt() != 0) SoundTrack.CREATOR.createFromParcel(parcel) else null,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<VideoItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(type)
            writeString(caption)
            writeString(category)
            // A null count is written as a single 0, and any other count as a 1 followed by the
            // value, so 12 becomes 1, 12.
            if (comments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(comments)
            }
            writeString(id)
            if (isPublic == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isPublic) 1 else 0)
            }
            writeStringList(hashtags)
            writeInt(likes)
            writeString(pictureUri)
            // The sound track writes its own fields inline after the flag, so SoundTrack.CREATOR
            // must read them in that order.
            if (soundTrack == null) {
                writeInt(0)
            } else {
                writeInt(1)
                soundTrack.writeToParcel(dest, flags)
            }
            writeInt(user)
            writeString(videoUri)
            writeString(streamingUri)
            writeString(channelId)
            writeString(trPicture)
            writeString(device)
            // liked goes last as 1 or 0, matching the final readInt in createFromParcel.
            writeInt(if (liked) 1 else 0)
        }
    }
}
