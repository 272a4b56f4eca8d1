/*
 * VoiceCall describes a call with its group, title, status, members keyed by string, creator and
 * two timestamps, and can be flattened to and from an Android Parcel. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, and VoiceCallMember is nested inside
 * that same stream. Firestore fills the null timestamps with server time on write.
 */
package tv.heyo.app.feature.call

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.ServerTimestamp

import java.util.Date
import java.util.LinkedHashMap

import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User

@Keep
data class VoiceCall(
  var uid: String = "",
  var groupId: String = "",

  var title: String = "",

  var status: String = "",

  var members: MutableMap<String, VoiceCallMember> = hashMapOf(),

  var createdby: Message.Sender = Message.Sender(),

  @ServerTimestamp var createdAt: Date? = null,

  @ServerTimestamp var endedAt: Date? = null
) : Parcelable {

  /**
   * Each readString uses !!, so a null string in the parcel throws here. Members are read as a
   * count followed by that many key-then-member pairs into a LinkedHashMap, which keeps the parcel
   * order.
   */
  constructor(source: Parcel) : this(
      source.readString()!!,
      source.readString()!!,
      source.readString()!!,
      source.readString()!!,
      source.readInt().let { size ->
        LinkedHashMap<String, VoiceCallMember>(size).apply {
          repeat(size) {
            put(source.readString()!!, VoiceCallMember.CREATOR.createFromParcel(source))
          }
        }
      },
      Message.Sender.CREATOR.createFromParcel(source),
      source.readSerializable() as Date?,
      source.readSerializable() as Date?
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(uid)
    writeString(groupId)
    writeString(title)
    writeString(status)
    // The size goes first so the reader knows how many pairs follow; for two members the layout is
    // size, key, member, key, member.
    writeInt(members.size)
    members.forEach {
      writeString(it.key)
      it.value.writeToParcel(dest, flags)
    }
    createdby.writeToParcel(dest, flags)
    // Dates go through Serializable so a null timestamp survives the round trip and is cast back
    // to Date?.
    writeSerializable(createdAt)
    writeSerializable(endedAt)
  }

  @Keep
  data class VoiceCallMember(
      val user: User = User(),
      var status: String = USER_STATUS_CONNECTED,
      var muted: Boolean = false
  ) : Parcelable {
    constructor(source: Parcel) : this(
        User.CREATOR.createFromParcel(source),
        source.readString()!!,
        source.readInt() != 0
    )

    /**
     * Kept out of Firestore and never parcelled, so an unparcelled member always starts with
     * speaking false; being a body property, it is also ignored by equals.
     */
    @get:Exclude
    var speaking: Boolean = false
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
      user.writeToParcel(dest, flags)
      writeString(status)
      // The flag is stored as 1 or 0, and the reader treats any nonzero value as true.
      writeInt((if (muted) 1 else 0))
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<VoiceCallMember> = object : Parcelable.Creator<VoiceCallMember> {
        override fun createFromParcel(source: Parcel): VoiceCallMember = VoiceCallMember(source)
        override fun newArray(size: Int): Array<VoiceCallMember?> = arrayOfNulls(size)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VoiceCall> = object : Parcelable.Creator<VoiceCall> {
      override fun createFromParcel(source: Parcel): VoiceCall = VoiceCall(source)
      override fun newArray(size: Int): Array<VoiceCall?> = arrayOfNulls(size)
    }

    /**
     * Member statuses and call statuses share the value "calling", so a plain string does not show
     * which set it came from.
     */
    const val USER_STATUS_CONNECTED = "connected"
    const val USER_STATUS_CONNECTING = "connecting"
    const val USER_STATUS_DISCONNECTED = "disconnected"
    const val USER_STATUS_CALLING = "calling"

    const val CALL_STATUS_CALLING = "calling"
    const val CALL_STATUS_ACTIVE = "active"
    const val CALL_STATUS_ENDED = "ended"
  }
}
