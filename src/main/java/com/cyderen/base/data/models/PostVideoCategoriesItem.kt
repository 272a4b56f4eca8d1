package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PostVideoCategoriesItem (
        @b_2("name")
        val name : String? = null,
        @b_2("id")
        val id : String? = null,
        var isChecked : Boolean = false
): Parcelable {
    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by
     * this Parcelable object instance.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(id)
        // The Boolean is stored as an int, 1 for true and 0 for false. The reader treats any
        // non-zero value as true.
        dest.writeInt(if(isChecked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostVideoCategoriesItem> {
            override fun createFromParcel(parcel: Parcel) : PostVideoCategoriesItem {
                // Arguments must be read in write order: name, then id, then the flag.
                return PostVideoCategoriesItem(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int) : Array<PostVideoCategoriesItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
