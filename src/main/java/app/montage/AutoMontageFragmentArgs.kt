/*
 * Reads the required filePaths string array from a navigation Bundle and compares instances by the
 * contents of that array.
 */
package app.montage

import android.os.Bundle
import androidx.navigation.NavArgs as e_2

data class AutoMontageFragmentArgs(
    val filePaths: Array<String>?,
) : e_2 {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AutoMontageFragmentArgs {
            bundle.classLoader = AutoMontageFragmentArgs::class.java.classLoader
            // The key must be present, but its value may still be null, which gives null
            // filePaths.
            return AutoMontageFragmentArgs(if (bundle.containsKey("filePaths")) bundle.getStringArray("filePaths") else throw IllegalArgumentException("Required argument \"filePaths\" is missing and does not have an android:defaultValue"))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AutoMontageFragmentArgs

        // Arrays compare by identity with ==, so their contents are compared instead; two null
        // arrays count as equal.
        if (!filePaths.contentEquals(other.filePaths)) return false

        return true
    }

    override fun hashCode(): Int {
        return filePaths?.contentHashCode() ?: 0
    }

}
