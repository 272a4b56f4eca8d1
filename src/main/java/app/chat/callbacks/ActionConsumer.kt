/*
 * Adapts a Kotlin function to an RxJava Consumer: accept passes each emitted value straight to
 * handler. Whatever kind holds, handler is called exactly once with the same value, so kind only
 * decides what else is read first.
 */
package app.chat.callbacks

import io.reactivex.rxjava3.functions.Consumer as ValueConsumer
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.UploadMediaService
import tv.heyo.app.ui.editor.VideoTrimFragment
import tv.heyo.app.ui.montage.MontageActivity

class ActionConsumer(@JvmField val kind: Int, @JvmField val handler: (Any?) -> Unit) : ValueConsumer<Any> {
    override fun accept(t: Any) {
        // Kinds 0, 1, 5 and any other value first read a member of another class before calling
        // handler; kinds 2 to 4 only call handler.
        when (kind) {
            0 -> {
                val l = GlipsGalleryFragment.loadPageSize
                handler(t)
            }
            1 -> {
                val n = UploadMediaService.uploadsByGroup
                handler(t)
            }
            2 -> {
                handler(t)
            }
            3 -> {
                handler(t)
            }
            4 -> {
                handler(t)
            }
            5 -> {
                val s = VideoTrimFragment.DEFAULT_INDEX
                handler(t)
            }
            else -> {
                val s = MontageActivity.INITIAL_INDEX
                handler(t)
            }
        }
    }

}
