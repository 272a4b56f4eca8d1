/*
 * Carries one media item picked for upload between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the five fields in the same order, or
 * values land in the wrong fields.
 */
package tv.heyo.app.feature.chat.models

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UploadMedia(
    val id: String,
    val file: Uri,
    val type: Int,
    val fileType: Int,
    val videoBitmap: Bitmap?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(file, flags)
        dest.writeInt(type)
        dest.writeInt(fileType)
        dest.writeParcelable(videoBitmap, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadMedia> {
        /**
         * Reads back in constructor order; id and file are forced non-null with !!, so a parcel
         * lacking them throws, while videoBitmap stays nullable.
         */
        override fun createFromParcel(parcel: Parcel): UploadMedia {
            return UploadMedia(
                parcel.readString()!!,
                parcel.readParcelable<Uri>(UploadMedia::class.java.classLoader)!!,
                parcel.readInt(), parcel.readInt(),
                parcel.readParcelable(UploadMedia::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<UploadMedia?> {
            return arrayOfNulls(size)
        }
    }
}
