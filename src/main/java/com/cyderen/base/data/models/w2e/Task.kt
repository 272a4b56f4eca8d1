/*
 * Holds a task's type and id, read from JSON through the aliased Gson name annotation and passed
 * between Android components as a Parcelable written as two strings.
 */
package com.cyderen.base.data.models.w2e

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class Task(
    @b_2("type")
    val type: String = "",
    @b_2("taskId")
    val taskId: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(taskId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Task> {
        override fun createFromParcel(parcel: Parcel): Task {
            // Reads the strings in the order writeToParcel wrote them; the !! throws if either
            // comes back null.
            return Task(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Task?> {
            return arrayOfNulls(size)
        }
    }
}
