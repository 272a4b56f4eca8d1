/*
 * Overrides nothing, so clicks get the interface's default handling.
 */
package app.chat.callbacks

import app.youtube.YoutubeVideoAdapter

class NoOpListener : YoutubeVideoAdapter.OnVideoClickListener
