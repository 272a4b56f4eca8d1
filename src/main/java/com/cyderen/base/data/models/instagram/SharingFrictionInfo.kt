/*
 * Carries one optional flag, read by Gson from should_have_sharing_friction, through an Android
 * Parcel. writeToParcel and createFromParcel must agree on the same int layout.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class SharingFrictionInfo(

	@field:b_2("should_have_sharing_friction")
	val shouldHaveSharingFriction: Boolean? = null
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	// A leading 0 marks null; otherwise 1 is followed by the value.
	override fun writeToParcel(dest: Parcel, flags: Int) {
		// The inner writeInt(1) runs while the argument is being evaluated, so it lands before the
		// outer write. True gives 1,1, false gives 1,0, and null gives a single 0.
		dest.writeInt(shouldHaveSharingFriction.let { if (it == null) 0 else { dest.writeInt(1); if (it) 1 else 0 } })
	}


	companion object CREATOR : Parcelable.Creator<SharingFrictionInfo> {
		override fun createFromParcel(parcel: Parcel): SharingFrictionInfo {
			return SharingFrictionInfo(parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 })
		}

		override fun newArray(size: Int): Array<SharingFrictionInfo?> {
			return arrayOfNulls(size)
		}
	}
}
