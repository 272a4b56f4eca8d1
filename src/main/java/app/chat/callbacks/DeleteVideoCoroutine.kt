/*
 * Deletes the fragment's video by id, then posts event 18; videoId must be set before this runs.
 */
package app.chat.callbacks

import events.EventBus as AppEventBus
import tv.heyo.app.feature.chat.ViewMediaFragment

class DeleteVideoCoroutine(val fragment: ViewMediaFragment) {
    suspend fun invokeSuspend() {
        fragment.mediaStore.deleteById(fragment.videoId!!)
        AppEventBus.post(18)
    }
}
