/*
 * Carries one payer record parsed from JSON by Gson, with JSON keys mapped onto property names,
 * and lets it travel between Android components as a Parcelable. writeToParcel emits the fields in
 * a fixed sequence, and CREATOR.createFromParcel reads them back in that same sequence, handing
 * nested objects and list elements to their own CREATORs. Each nullable nested object and object
 * list is preceded by an int flag, so a missing value is still missing after the round trip.
 */
package com.cyderen.base.data.models.w2e

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Payer(
    @JsonKey("_id") val id: String? = "",
    @JsonKey("companyId") val companyId: String? = "",
    @JsonKey("jobIds") val jobIds: List<String>? = emptyList(),
    @JsonKey("chips") val chips: List<String>? = emptyList(),
    @JsonKey("location") val downloadInfo: DownloadInfo?,
    @JsonKey("image") val thumbnail: String? = "",
    @JsonKey("logo") val logo: String? = "",
    @JsonKey("name") val name: String? = "",
    @JsonKey("progressBar") val progress: Progress? = null,
    @JsonKey("title") val title: String? = "",
    @JsonKey("description") val description: String? = "",
    @JsonKey("totalPayout") val totalPayout: List<PayoutData>? = emptyList(),
    var jobList: List<JobData>? = emptyList(),
    var currencyData: CurrencyData?,
    var payout: PayoutData?
) : Parcelable {

    /**
     * The write order is a contract with createFromParcel: adding, removing or reordering a write
     * here without the matching read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(companyId)
            writeStringList(jobIds)
            writeStringList(chips)
            // Writes flag 1 followed by the object's own fields, or a lone 0 for null; the reader
            // checks this flag before calling the nested CREATOR.
            downloadInfo?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeString(thumbnail)
            writeString(logo)
            writeString(name)
            progress?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeString(title)
            writeString(description)
            // Lists are written as a presence flag, the size, then each element
            totalPayout?.let {
                // For example, two payouts write 1, 2, then two PayoutData records, while an empty
                // list writes 1, 0 and reads back as empty rather than null.
                writeInt(1)
                writeInt(it.size)
                it.forEach { item -> item.writeToParcel(this, flags) }
            } ?: writeInt(0)
            jobList?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { item -> item.writeToParcel(this, flags) }
            } ?: writeInt(0)
            currencyData?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            payout?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Payer> {
        override fun createFromParcel(parcel: Parcel): Payer {
            return Payer(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    DownloadInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Progress.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<PayoutData>(size).apply {
                        repeat(size) { add(PayoutData.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<JobData>(size).apply {
                        repeat(size) { add(JobData.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    com.cyderen.base.data.models.w2e.CurrencyData.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    com.cyderen.base.data.models.w2e.PayoutData.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<Payer?> {
            return arrayOfNulls(size)
        }
    }
}
