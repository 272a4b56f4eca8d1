/*
 * Handles a clip-recorded broadcast by reading the clip's type, path and id from the intent
 * extras. For the NEW_CLIP_RECORDED action with type "clip", it builds a PublishViewModel on the
 * spot and calls startUpload and then publish on it. Each step is logged against the clip id.
 */
package tv.heyo.app.upload

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import callbacks.DefinitionLambda
import callbacks.LinkPreviewBinding
import app.selvedex.clips.GlipLogger as ClipLogger
import repository.DatabaseRepository
import tv.heyo.app.HeyoApplication
import tv.heyo.app.ui.publish.PublishViewModel

class NewClipReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val type = intent.getStringExtra("type")
        val path = intent.getStringExtra("path")
        val clipId = intent.getStringExtra("clip_id")
        // This log line runs before the action and type are checked.
        ClipLogger.writeLog("received new clip broadcast", clipId!!)
        if (intent.action == "com.ggtv.NEW_CLIP_RECORDED") {
            if (type == "clip") {
                val databaseRepository = DatabaseRepository.getInstance(context)
                ClipLogger.writeLog("initializing publish view model", clipId)
                val application = HeyoApplication.instance
                val publishViewModel = PublishViewModel(databaseRepository, application)
                // The upload is started before publish is called on the same view model instance.
                publishViewModel.startUpload(clipId, path!!, type = type)
                publishViewModel.publish(
                    type, "", null, null, null, null, false, false, null, null,
                    LinkPreviewBinding(4), DefinitionLambda(5)
                )
            }
        }
    }
}
