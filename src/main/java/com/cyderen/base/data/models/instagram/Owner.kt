/*
 * Holds an owner's id and username and copies both to and from a Parcel as two strings.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Owner(

	@JsonKey("id")
	val id: String? = null,

	@JsonKey("username")
	val username: String? = null
) : Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		// No flags are written here because writeString and readString already carry null. The
		// reads must keep this id-then-username order.
		writeString(id)
		writeString(username)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Owner> = object : Parcelable.Creator<Owner> {
			override fun createFromParcel(source: Parcel) = Owner(
			id = source.readString(),
			username = source.readString()
			)
			override fun newArray(size: Int) = arrayOfNulls<Owner?>(size)
		}
	}
}
