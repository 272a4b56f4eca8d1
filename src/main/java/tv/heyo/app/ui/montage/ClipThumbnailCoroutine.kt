package tv.heyo.app.ui.montage

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/** The block that saves a published montage's thumbnail and stores the clip as a local glip. */
@Suppress("FunctionName")
fun ClipThumbnailCoroutine(activity: MontageActivity, clipUri: Uri?, clipId: String): suspend CoroutineScope.() -> Unit =
    { activity.saveClipThumbnail(activity, clipUri, clipId) }
