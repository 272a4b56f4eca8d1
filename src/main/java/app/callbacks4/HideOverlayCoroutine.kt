/*
 * Turns the service's control listeners off by calling setControlListeners(false).
 */
package app.callbacks4

import tv.heyo.app.creator.creator.FloatingBubbleService

class HideOverlayCoroutine(private val service: FloatingBubbleService) {
    fun run() {
        service.setControlListeners(false)
    }

}
