/*
 * Turns a like-button toggle into a detail click plus an update of the stored liked video ids,
 * which are saved as one comma-joined string.
 */
package tv.heyo.app.feature.guild

import app.prefs.PrefStore
import ui.toggle.ToggleListener
import app.media3.likedScholarshipVideos

class FavoriteToggleListener(
    private val listener: WinnerAdapter.ItemClickListener,
    private val detail: GuildWinnerDetail,
) : ToggleListener {
    override fun onToggle(toggleOn: Boolean) {
        listener.onDetailClicked(detail, toggleOn)
        val scholarshipLikedVideos=likedScholarshipVideos.toMutableSet()
        if(toggleOn){
            // The !! holds because the holder attaches this listener only when the video id is
            // non-empty.
            scholarshipLikedVideos.add(detail.youtubeVideoId!!)
        }else{
            scholarshipLikedVideos.remove(detail.youtubeVideoId)
        }
        // Blank ids are filtered out before joining, so they never add stray commas to the stored
        // list.
        PrefStore.putValue(

            scholarshipLikedVideos.filter { it.isNotEmpty() }.joinToString(","),
            "scholarship_liked_video"
        )
    }
}
