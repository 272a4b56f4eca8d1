package navargs

import android.os.Bundle
import androidx.navigation.NavDirections
import app.videopicker.VideoClip
import glip.gg.R

/** Navigation from the clip picker (nav_creator's videoClipsFragment) to the montage editor. */
class VideoClipsFragmentDirections private constructor() {

    /** Opens MontageActivity with the picked clips; isPrivate marks clips from the recorder. */
    data class ToMontageActivity(
        var clips: Array<VideoClip> = emptyArray(),
        var isPrivate: Boolean = false
    ) : NavDirections {
        fun setClips(clips: Array<VideoClip>): ToMontageActivity = apply { this.clips = clips }
        fun setIsPrivate(isPrivate: Boolean): ToMontageActivity = apply { this.isPrivate = isPrivate }

        override val actionId: Int get() = R.id.action_videoClipsFragment_to_montageActivity
        override val arguments: Bundle get() = Bundle().apply {
            putParcelableArray("clips", clips)
            putBoolean("isPrivate", isPrivate)
        }
    }

    companion object {
        fun toMontageActivity(): ToMontageActivity = ToMontageActivity()
    }
}
