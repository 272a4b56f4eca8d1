/*
 * Deletes a saved glip in a fixed order: the database row by id, then its media and thumbnail
 * files, then posting a bus event and cancelling a notification.
 */
package app.selvedex.ui

import events.EventBus
import app.media4.deleteMedia
import com.cyderen.base.data.models.Glip
import com.cyderen.base.data.source.local.GalleryDatabase
import tv.heyo.app.glip.GlipHomeActivity

class DeleteGlipCoroutine(val activity: GlipHomeActivity, val glip: Glip) {
    suspend fun execute() {
        GalleryDatabase.getInstance(activity).glipDao().deleteById(glip.id)
        deleteMedia(activity, glip.url, glip.thumbnail)
        EventBus.post(18)
        (activity.notificationManager)?.cancel(35679)
    }
}
