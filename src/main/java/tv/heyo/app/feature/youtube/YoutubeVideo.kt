/*
 * Holds a YouTube video's id, title, author and channel URL.
 */
package tv.heyo.app.feature.youtube

import androidx.annotation.Keep

@Keep
data class YoutubeVideo(
    val videoId:String,
    val title: String,
    val authorName: String,
    val channelUrl: String,
)
