package app.video3

import android.os.Bundle
import glip.gg.R
import k6.k_2

data class ActionToVideoEdit(val filePath: String) : k_2 {
    override fun b(): Bundle {
        return Bundle().apply {
            putString("filePath", filePath)
        }
    }
    override fun c(): Int {
        return R.id.action_videoClipsFragment_to_videoEditFragment
    }
    /**
     * Logs and debug output show the longer action name, not the class name.
     */
    override fun toString(): String {
        return "ActionVideoClipsFragmentToVideoEditFragment(filePath=$filePath)"
    }
}
