/*
 * Adapts a Kotlin lambda into an RxJava Consumer. Each item passed to accept goes to callback
 * unchanged, whatever value kind holds.
 */
package app.chat.callbacks

import tv.heyo.app.feature.chat.UploadMediaService
import tv.heyo.app.feature.glipping.RecordedGlipsActivity
import tv.heyo.app.ui.editor.VideoEditFragment

class CallbackConsumer(
	val kind: Int,
	val callback: (Any?) -> Unit
) : io.reactivex.rxjava3.functions.Consumer<Any> {

	/**
	 * Every branch ends by invoking callback with p1, including any kind outside 0 to 2. Kinds 0,
	 * 1 and all others above 2 first read a static value of another class.
	 */
	override fun accept(p1: Any) {
		if (kind == 0) {
			val task_callbacks = UploadMediaService.uploadsByGroup
			callback.invoke(p1)
		} else if (kind == 1) {
			val mConstant = RecordedGlipsActivity.DEFAULT_VALUE
			callback.invoke(p1)
		} else if (kind == 2) {
			callback.invoke(p1)
		} else {
			val task_callbacks = VideoEditFragment.DEFAULT_FLAG
			callback.invoke(p1)
		}
	}
}
