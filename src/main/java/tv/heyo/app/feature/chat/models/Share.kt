/*
 * Pairs a shared link with its title and passes it through a Parcel as two strings.
 */
package tv.heyo.app.feature.chat.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Share(
    var title: String = "",
    var link: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Share> = object : Parcelable.Creator<Share> {
            // Reads title then link, the same order writeToParcel writes them; both fields are
            // non-null, so the !! never meets null from a matching write.
            override fun createFromParcel(source: Parcel): Share = Share(
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<Share?> = arrayOfNulls(size)
        }
    }
}
