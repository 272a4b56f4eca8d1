// Stand-in for rtplibrary's RTMP connection callbacks (com.github.pedroSG94.rtmp-rtsp-stream-client-java,
// JitPack-only, not served here), not the library: the members the app implements.
package com.pedro.rtmp.utils

interface ConnectCheckerRtmp {
    fun onConnectionStartedRtmp(rtmpUrl: String)
    fun onConnectionSuccessRtmp()
    fun onConnectionFailedRtmp(reason: String)
    fun onNewBitrateRtmp(bitrate: Long)
    fun onDisconnectRtmp()
    fun onAuthErrorRtmp()
    fun onAuthSuccessRtmp()
}
