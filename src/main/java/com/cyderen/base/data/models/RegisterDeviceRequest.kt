/*
 * Groups a device id, its FCM push token and device details into one Gson-serialized object.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class RegisterDeviceRequest(
    @b_2("deviceId")
    val deviceId: String,
    @b_2("fcmToken")
    val fcmToken: String,
    @b_2("deviceInfo")
    val deviceInfo: DeviceInfo
)
