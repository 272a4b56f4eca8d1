/*
 * Pairs a group id with one story message, its timestamp and seen flag.
 */
package tv.heyo.app.feature.chat.models

import androidx.annotation.Keep

@Keep
data class GroupStory(
    val groupId:String,
    val timestamp:Long,
    val seen:Boolean,
    val message:Message,
)
