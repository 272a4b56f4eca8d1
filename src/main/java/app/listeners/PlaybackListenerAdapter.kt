package app.listeners

import kohii.v1.core.Playback

/**
 * Playback controller that keeps kohii's default start, pause and renderer behaviour.
 */
class PlaybackListenerAdapter : Playback.Controller
