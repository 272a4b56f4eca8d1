/*
 * Navigation action to the auto-montage screen; its bundle carries the file paths under
 * "filePaths", and a null array is stored as null.
 */
package app.creator.tutorial

import android.os.Bundle
import glip.gg.R
import navigation.NavAction

data class AutoMontageAction(
    val filePaths: Array<String>?,
) : NavAction {
    override val actionId: Int
        get() = R.id.action_creator_to_autoMontageFragment
    override fun toBundle(): Bundle {
        return Bundle().apply {
           putStringArray("filePaths", filePaths)
        }
    }
}
