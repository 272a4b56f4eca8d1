/*
 * Holds a typed, identified list of videos plus a last video id, and passes it between Android
 * components as a Parcelable. Equality, hashing, toString and the parcel use only the four
 * constructor values. As a result, subtitle, thumbnailUrl and shareUrl are not carried through
 * writeToParcel and createFromParcel, and come back at their initial values. The reader must
 * consume fields in the exact order writeToParcel writes them: type, bundleId, video count, each
 * video, then lastVideoId.
 */
package com.cyderen.base.data.models.bralevex

import android.os.Parcel
import android.os.Parcelable

import com.cyderen.base.data.models.Video

class StoryBundle(val type: String, val bundleId: String, val stories: List<Video>, val lastVideoId: Long) :
    Parcelable {

    /**
     * Callers without a last video id get 0.
     */
    constructor(type: String, bundleId: String, stories: List<Video>) : this(type, bundleId, stories, 0)

    var subtitle: String = ""

    var thumbnailUrl: String = ""

    var shareUrl: String = ""


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryBundle) return false

        if (type != other.type) return false
        if (bundleId != other.bundleId) return false
        if (stories != other.stories) return false
        if (lastVideoId != other.lastVideoId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + bundleId.hashCode()
        result = 31 * result + stories.hashCode()
        result = 31 * result + lastVideoId.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoryBundle(type=$type, bundleId=$bundleId, stories=$stories, lastVideoId=$lastVideoId)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(bundleId)
        // Stories are written as a count followed by each video, without null markers
        dest.writeInt(stories.size)
        for (video in stories) {
            video.writeToParcel(dest, flags)
        }
        dest.writeLong(lastVideoId)
    }

    /**
     * Kotlin evaluates constructor arguments left to right, which keeps these reads aligned with
     * the write order. A null string from readString() makes the !! throw.
     */
    companion object CREATOR : Parcelable.Creator<StoryBundle> {
        override fun createFromParcel(parcel: Parcel): StoryBundle {
            return StoryBundle(
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { Video.CREATOR.createFromParcel(parcel) },
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<StoryBundle?> {
            return arrayOfNulls(size)
        }
    }
}
