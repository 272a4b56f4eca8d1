/*
 * Holds a list of group stories and when they were last updated.
 */
package tv.heyo.app.feature.chat.models

import androidx.annotation.Keep

@Keep
data class GroupStories(
    val stories:List<GroupStory>,
    val lastUpdated:Long
)
