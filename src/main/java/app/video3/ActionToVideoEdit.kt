/*
 * Navigation directions from the video clips screen to the video edit screen, passing filePath in
 * the arguments bundle.
 */
package app.video3

import android.os.Bundle
import glip.gg.R
import androidx.navigation.NavDirections

data class ActionToVideoEdit(val filePath: String) : NavDirections {
    override val arguments: Bundle get() {
        // A new Bundle is built on each read of arguments.
        return Bundle().apply {
            putString("filePath", filePath)
        }
    }
    override val actionId: Int get() {
        return R.id.action_videoClipsFragment_to_videoEditFragment
    }
    override fun toString(): String {
        return "ActionVideoClipsFragmentToVideoEditFragment(filePath=$filePath)"
    }
}
