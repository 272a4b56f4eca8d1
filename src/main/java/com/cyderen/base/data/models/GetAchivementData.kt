/*
 * Holds one achievement's id and image from JSON and makes it a Parcelable. writeToParcel writes
 * id then image, and GameAchivementCreator, exposed as CREATOR, reads them back in that order.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * This class is use for get achivement data
 */

@Keep
data class GetAchivementData(
    @b_2("id")
    var id: String = "",
    @b_2("image")
    var image: String = ""
) : Parcelable{

    class GameAchivementCreator: Parcelable.Creator<GetAchivementData>{

        /**
         * Order matters: the first string becomes id and the second image, mirroring
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): GetAchivementData {
            return GetAchivementData(
                id = parcel.readString()!!,
                image = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetAchivementData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this exact static field name to recreate GetAchivementData from a
         * Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<GetAchivementData> = GameAchivementCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(id)
            writeString(image)
        }
    }

}
