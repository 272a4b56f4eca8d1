/*
 * Returns the ad services SDK extension version on API 30 and above, and 0 below, where
 * SdkExtensions is unavailable.
 */
package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

object SdkExtensionVersion {

    fun getSdkExtensionVersion(): Int =
        if (Build.VERSION.SDK_INT >= 30) SdkExtensionHolder.getExtensionVersion() else 0

    @RequiresApi(30)
    object SdkExtensionHolder {
        fun getExtensionVersion(): Int =
            SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
    }
}
