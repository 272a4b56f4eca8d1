/*
 * Wraps the optional User of a response and parcels it as a 0 or 1 flag, with the user's fields
 * following only after a 1.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Graphql(

	@JsonKey("user")
	val user: User? = null
) : Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if(user == null) writeInt(0) else {
			writeInt(1)
			user.writeToParcel(dest, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Graphql> = object : Parcelable.Creator<Graphql> {
			override fun createFromParcel(source: Parcel) = Graphql(
			user = if(source.readInt() == 0) null else User.CREATOR.createFromParcel(source)
			)
			override fun newArray(size: Int) = arrayOfNulls<Graphql?>(size)
		}
	}
}
