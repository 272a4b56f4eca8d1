/*
 * Carries a message, the user's privileges and the flags that choose the visible actions, and is
 * parcelable through Parcelize so it can travel in a Bundle.
 */
package tv.heyo.app.feature.chat.helper

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.UserPrivilegeInfo

@Keep
@Parcelize
data class MessageActionDialogData(
    var message: Message,
    var userPrivilegeInfo: UserPrivilegeInfo,
    var showReply: Boolean,
    var showComment: Boolean = true,
    var showPin: Boolean = true,
    var showRemoveUser: Boolean = false
) : Parcelable
