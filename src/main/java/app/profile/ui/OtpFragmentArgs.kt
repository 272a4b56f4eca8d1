/*
 * Rebuilds OtpFragment's navigation argument from a Bundle, failing fast when the phone string is
 * absent instead of producing a null number.
 */
package app.profile.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** OtpFragment's argument: the phone number the code was sent to (PhoneLoginFragment.openOtpScreen). */
data class OtpFragmentArgs(val phone: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OtpFragmentArgs {
            bundle.classLoader = OtpFragmentArgs::class.java.classLoader
            // A missing phone key and one mapped to null both throw here.
            val phone = bundle.getString("phone")
                ?: throw IllegalArgumentException("Required argument \"phone\" is missing or null")
            return OtpFragmentArgs(phone)
        }
    }
}
