/*
 * Stores the view's selected state as the status of the fragment's video, then posts event 18.
 */
package app.chat.callbacks

import android.view.View
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import events.EventBus

suspend fun clipDetailsSuspendLambda(fragment: ViewMediaFragmentV2,view:View) {
    fragment.repository.setStatus(fragment.videoId!!, view.isSelected)
    EventBus.post(18)
}
