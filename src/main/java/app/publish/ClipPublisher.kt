package app.publish

import android.content.Context
import repository.DatabaseRepository
import app.selvedex.clips.GlipLogger
import app.media3.showShortToast
import com.cyderen.base.data.models.Glip
import glip.gg.R
import tv.heyo.app.HeyoApplication
import tv.heyo.app.ui.publish.PublishViewModel

object ClipPublisher {

    /**
     * Starts the upload of [glip] and publishes it as a clip.
     */
    fun publishClip(context: Context, glip: Glip) {
        // The toast shows before any upload work starts, so it appears even if a later step
        // throws.
        context.showShortToast(context.getString(R.string.adding_to_cloud))
        GlipLogger.writeLog("initializing publish view model", glip.id)
        val publishVM = PublishViewModel(
            DatabaseRepository.getInstance(context),
            HeyoApplication.getInstance()
        )
        // startUpload must come before publish; both use the same glip and the type "clip".
        publishVM.startUpload(glip.id, glip.url, type = "clip", thumbnail = glip.thumbnail)
        // Both outcomes are no-ops here: the caller follows the upload through EventBus 3.
        publishVM.publish(
            "clip", "", null, glip.caption, null, null, glip.selfFavorite, false, null, null,
            {}, {}
        )
    }
}
