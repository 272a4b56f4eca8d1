/*
 * Holds one rank entry of three strings from JSON and makes it a Parcelable. writeToParcel writes
 * id, rank and image, and GameDataCreator, exposed as CREATOR, reads them back in that same order.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * This class is use for get rank data
 */

@Keep
data class GameData(
    @b_2("id")
    var id: String = "",
    @b_2("rank")
    var rank: String = "",
    @b_2("image")
    var image: String = ""
) : Parcelable{

    class GameDataCreator: Parcelable.Creator<GameData>{

        /**
         * Must read the strings in the order writeToParcel wrote them, since a Parcel has no field
         * names.
         */
        override fun createFromParcel(parcel: Parcel): GameData {
            return GameData(
                id = parcel.readString()!!,
                rank = parcel.readString()!!,
                image = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GameData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GameData> = GameData.GameDataCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(id)
            writeString(rank)
            writeString(image)
        }
    }

}
