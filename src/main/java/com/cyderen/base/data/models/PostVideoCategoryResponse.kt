package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PostVideoCategoryResponse(
        @b_2("categories")
        val postVideoCategory : List<PostVideoCategoriesItem?>? = null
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
        // Layout is a 0/1 flag for the list, then its size, then for each element a 0/1 flag
        // followed by the item's fields. For example, [a, null] writes 1, 2, 1, a's fields, 0.
        if (postVideoCategory == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(postVideoCategory.size)
            for (i in postVideoCategory) {
                if (i == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    // The item is written inline without a class name, so the reader must call the
                    // item's CREATOR directly rather than readParcelable.
                    i.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostVideoCategoryResponse> {
            override fun createFromParcel(parcel: Parcel) : PostVideoCategoryResponse {
                // it is the PostVideoCategoriesItem companion, used to reach its CREATOR.
                return PostVideoCategoryResponse(PostVideoCategoriesItem.let { it ->
                    if(parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // size only presizes the list. Each element still reads its own flag.
                        val list = ArrayList<PostVideoCategoriesItem?>(size)
                        for (i in 0 until size) {
                            list.add(if (parcel.readInt() == 0) null else it.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                })
            }

            override fun newArray(size: Int) : Array<PostVideoCategoryResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
