/*
 * Kind 0 returns the gallery database DAO for the activity; any other kind replaces the preview
 * views with the clip previews.
 */
package app.montage

import com.cyderen.base.data.source.local.GalleryDatabase
import tv.heyo.app.ui.montage.MontageActivity

class MontageGalleryInitAction (private val activity: MontageActivity, private val kind: Int) :
    () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> GalleryDatabase.getInstance(activity).glipDao()
        else -> {
            activity.hidePreviewViews()
            activity.showClipPreviews()
            Unit
        }
    }

}
