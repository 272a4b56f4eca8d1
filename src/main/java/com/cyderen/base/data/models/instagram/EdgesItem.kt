/*
 * Wraps one optional Node and writes it into a Parcel as a presence flag followed by the node's
 * own fields.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class EdgesItem(

	@JsonKey("node")
	val node: Node? = null
) : Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if(node == null) writeInt(0) else {
			writeInt(1)
			// The node writes into the same Parcel inline, so createFromParcel must read the flag
			// and then pass the Parcel to Node.CREATOR.
			node.writeToParcel(dest, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<EdgesItem> = object : Parcelable.Creator<EdgesItem> {
			override fun createFromParcel(source: Parcel) = EdgesItem(
			node = if(source.readInt() == 0) null else Node.CREATOR.createFromParcel(source)
			)
			override fun newArray(size: Int) = arrayOfNulls<EdgesItem?>(size)
		}
	}
}
