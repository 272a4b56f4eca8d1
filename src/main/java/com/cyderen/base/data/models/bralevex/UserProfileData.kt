/*
 * Gson-mapped list of a user's device names, parcelable so it can be passed between Android
 * components.
 */
package com.cyderen.base.data.models.bralevex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class UserProfileData(

	@b_2("devices")
	val devices: List<String>? = null
) : Parcelable {

	/**
	 * The return inside apply exits the whole function with false for an empty list, and a null
	 * list also gives false. For example, ["android"] gives true here and false from
	 * hasGlippedOnPc.
	 */
	fun hasGlippedOnMobile(): Boolean {
		return devices?.apply {
			if(isEmpty()) return false
		}?.contains("android") ?: false
	}

	fun hasGlippedOnPc(): Boolean {
		return devices?.apply {
			if(isEmpty()) return false
		}?.contains("windows") ?: false
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeStringList(devices)
	}

	companion object CREATOR : Parcelable.Creator<UserProfileData> {
		override fun createFromParcel(parcel: Parcel): UserProfileData {
			return UserProfileData(parcel.createStringArrayList())
		}

		override fun newArray(size: Int): Array<UserProfileData?> {
			return arrayOfNulls(size)
		}
	}
}
