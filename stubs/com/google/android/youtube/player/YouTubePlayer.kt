// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, never on Maven), not the library:
// the player is a host service, so these are the plain interfaces the app implements and calls; nothing here plays.
package com.google.android.youtube.player

interface YouTubePlayer {
    interface Provider

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider, player: YouTubePlayer, wasRestored: Boolean)
        fun onInitializationFailure(provider: Provider, result: YouTubeInitializationResult)
    }

    interface OnFullscreenListener {
        fun onFullscreen(isFullscreen: Boolean)
    }

    interface PlaybackEventListener {
        fun onPlaying()
        fun onPaused()
        fun onStopped()
        fun onBuffering(isBuffering: Boolean)
        fun onSeekTo(newPositionMillis: Int)
    }

    fun loadVideo(videoId: String)
    fun cueVideo(videoId: String)
    fun play()
    fun pause()
    fun release()
    fun setOnFullscreenListener(listener: OnFullscreenListener?)
    fun setPlaybackEventListener(listener: PlaybackEventListener?)
}

enum class YouTubeInitializationResult { SUCCESS, INTERNAL_ERROR, SERVICE_MISSING, SERVICE_DISABLED, NETWORK_ERROR }
