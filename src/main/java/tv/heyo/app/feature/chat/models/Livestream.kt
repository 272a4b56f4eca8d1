/*
 * Carries a livestream's active flag, link, owning User and message id between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and createFromParcel must
 * read them back in exactly that order.
 */
package tv.heyo.app.feature.chat.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Livestream(
    val active: Boolean = false,
    val link: String = "",
    val user: User = User(),
    val messageId: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest)
        {
            // Parcel has no boolean write here, so the flag is stored as 1 or 0 and read back as
            // nonzero.
            writeInt(if (active) 1 else 0)
            writeString(link)
            // User is written inline rather than as a nested Parcelable, so User.CREATOR must read
            // its fields from this same position.
            user.writeToParcel(dest, flags)
            writeString(messageId)
        }

    companion object CREATOR : Parcelable.Creator<Livestream> {
        override fun createFromParcel(parcel: Parcel) = Livestream(
            parcel.readInt() != 0,
            parcel.readString()!!,
            User.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<Livestream?> = arrayOfNulls(size)
    }
}
