package montage

import com.cyderen.base.data.source.local.GalleryDatabase
import data.local.GlipRepository
import tv.heyo.app.ui.montage.MontageActivity

/**
 * Lazy initializer of MontageActivity's clip store: kind 0 gives the gallery database's glip DAO,
 * opened with the activity's context.
 */
class GlipRepositoryProvider(private val activity: MontageActivity, private val kind: Int) :
    () -> GlipRepository {

    override fun invoke(): GlipRepository = when (kind) {
        else -> GalleryDatabase.getInstance(activity).glipDao()
    }
}
