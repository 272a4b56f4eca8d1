/*
 * Pairs a user id with a group id and parcels them as two strings, with uid written first.
 */
package tv.heyo.app.feature.chat.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class MemberInGroup(
    val uid: String = "",
    val groupId: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest)
        {
            writeString(uid)
            writeString(groupId)
        }

    companion object CREATOR : Parcelable.Creator<MemberInGroup> {
        /**
         * Both fields are Strings, so reading them in a different order would silently swap uid
         * and groupId. The !! calls hold because writeToParcel only writes these non-null fields.
         */
        override fun createFromParcel(parcel: Parcel) = MemberInGroup(
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<MemberInGroup?> = arrayOfNulls(size)
    }
}
