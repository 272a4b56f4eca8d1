/*
 * Holds the display fields for a lead player. Only isPlaying can change after construction, and it
 * starts as false.
 */
package tv.heyo.app.feature.symero.model

import androidx.annotation.Keep

@Keep
data class LeadPlayerDetail(
    val name: String,
    val profilePic: String,
    val bannerPic: String,
    val bio: String,
    val message: String,
    val voiceNoteUrl: String,
    val playerId: String,
    val price: String,
    val liveUrlId: String,
    var isPlaying: Boolean = false,
)
