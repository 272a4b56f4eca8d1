/*
 * Sits at the top of the parsed response tree: it holds an optional Graphql, which holds a User.
 * Parcelling walks down that chain, with each level writing a flag and then calling the next
 * level's writeToParcel.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class InstagramUserInfoResponse(

	@JsonKey("graphql")
	val graphql: Graphql? = null
) : Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if(graphql == null) writeInt(0) else {
			writeInt(1)
			graphql.writeToParcel(dest, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<InstagramUserInfoResponse> = object : Parcelable.Creator<InstagramUserInfoResponse> {
			override fun createFromParcel(source: Parcel) = InstagramUserInfoResponse(
			graphql = if(source.readInt() == 0) null else Graphql.CREATOR.createFromParcel(source)
			)
			override fun newArray(size: Int) = arrayOfNulls<InstagramUserInfoResponse?>(size)
		}
	}
}
