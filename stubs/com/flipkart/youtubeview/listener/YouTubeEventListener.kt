// Stand-in for Flipkart youtubeview's player listener (com.flipkart.youtubeview, not served here), not the library.
package com.flipkart.youtubeview.listener

interface YouTubeEventListener {
    fun onReady()
    fun onStateChange(state: String)
    fun onPlay(time: Int)
    fun onSeek(fromTime: Int, toTime: Int)
    fun onPause(time: Int)
    fun onEnd()
    fun onTap()
    fun onFullscreen(percent: Int, minimise: Boolean)
}
