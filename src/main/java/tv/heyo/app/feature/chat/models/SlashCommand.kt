/*
 * Models a chat slash command with its description text, parcelled as two strings.
 */
package tv.heyo.app.feature.chat.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SlashCommand(val command: String, val description: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(command)
        writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlashCommand> = object : Parcelable.Creator<SlashCommand> {
            // With no default values on this class, both strings must come from the parcel, read
            // in the order command then description as written above.
            override fun createFromParcel(source: Parcel): SlashCommand = SlashCommand(
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<SlashCommand?> = arrayOfNulls(size)
        }
    }
}
