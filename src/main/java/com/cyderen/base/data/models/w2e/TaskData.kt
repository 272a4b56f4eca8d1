/*
 * Holds one task's display text, media, options, status and referral data, mapped from JSON by the
 * aliased Gson name annotation and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel form one hand-written format: each field is written
 * and read at the same position, so adding, removing or reordering a field means changing both
 * methods together. Nullable map, list and object fields carry a presence flag so null survives
 * the round trip.
 */
package com.cyderen.base.data.models.w2e

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import kotlinx.parcelize.parcelableCreator

/**
 * downloadInfo and appInfo have no default, so every constructor call must pass them; jobId and
 * videoPos have no serialized name, so Gson matches them by field name.
 */
@Keep
data class TaskData(
    @b_2("_id")
    val id: String = "",
    @b_2("payerId")
    val payerId: String? = "",
    @b_2("type")
    val type: String? = "",
    @b_2("title")
    val title: String? = "",
    @b_2("chips")
    val chips: List<String>? = emptyList(),
    @b_2("description")
    val description: List<String>? = emptyList(),
    @b_2("imageUri")
    val thumbnail: String? = "",
    @b_2("correspondingJobId")
    val downloadJobId: String? = "",
    @b_2("videoUri")
    val videoUrl: HashMap<String, String>? = HashMap(),
    @b_2("onAlreadyCompleted")
    val completeText: String? = "",
    @b_2("onComplete")
    val successText: String? = "",
    @b_2("status")
    var status: String? = "",
    @b_2("criteriaPct")
    val videoPct: String? = "",
    @b_2("referralCode")
    val referralCode: String? = "",
    @b_2("titleOnInviteLinkScreen")
    val titleOnInviteLinkScreen: String? = "",
    @b_2("options")
    val options: List<MCQOptions>? = emptyList(),
    @b_2("downloadLocation")
    val downloadInfo: DownloadInfo?,
    @b_2("appLocation")
    val appInfo: DownloadInfo?,
    @b_2("appliedReferralCode")
    var appliedReferralCode: String? = "",

    var jobId: String = "",
    var videoPos: Int = -1
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(payerId)
        parcel.writeString(type)
        parcel.writeString(title)
        // writeStringList records a null list so that createStringArrayList returns null for it.
        parcel.writeStringList(chips)
        parcel.writeStringList(description)
        parcel.writeString(thumbnail)
        parcel.writeString(downloadJobId)
        // A presence int comes first: 0 means null, 1 means the count and pairs follow; a
        // two-entry map writes 1, 2, then four strings.
        if (videoUrl == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(videoUrl.size)
            for ((key, value) in videoUrl) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        parcel.writeString(completeText)
        parcel.writeString(successText)
        parcel.writeString(status)
        parcel.writeString(videoPct)
        parcel.writeString(referralCode)
        parcel.writeString(titleOnInviteLinkScreen)
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(options.size)
            for (option in options) {
                // Each option writes its own fields, so MCQOptions' writeToParcel and its creator
                // must agree on order.
                option.writeToParcel(parcel, flags)
            }
        }
        // Same 0/1 flag as above, then the object's own fields; appInfo below follows the
        // identical pattern.
        if (downloadInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            downloadInfo.writeToParcel(parcel, flags)
        }
        if (appInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            appInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(appliedReferralCode)
        parcel.writeString(jobId)
        // videoPos is the last value, so the reader ends on readInt.
        parcel.writeInt(videoPos)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskData> {
        override fun createFromParcel(parcel: Parcel): TaskData {
            // Kotlin evaluates these arguments left to right, so each one consumes the next value
            // in the exact order writeToParcel produced.
            return TaskData(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val totalItems = parcel.readInt()
                    // The map is typed nullable because readString may return null; the unchecked
                    // cast below does not check entries, so a null key or value would pass into
                    // the non-null map type.
                    val map = HashMap<String?, String?>(totalItems)
                    repeat(totalItems) {
                        map[parcel.readString()] = parcel.readString()
                    }
                    @Suppress("UNCHECKED_CAST")
                    map as HashMap<String, String>
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val totalItems = parcel.readInt()
                    val mutableList = ArrayList<MCQOptions>(totalItems)
                    repeat(totalItems) {
                        // parcelableCreator looks up MCQOptions' Parcelable creator.
                        val listItem = parcelableCreator<MCQOptions>().createFromParcel(parcel)
                        mutableList.add(listItem)
                    }
                    mutableList
                },
                if (parcel.readInt() == 0) null else DownloadInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DownloadInfo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TaskData?> {
            return arrayOfNulls(size)
        }
    }


}
