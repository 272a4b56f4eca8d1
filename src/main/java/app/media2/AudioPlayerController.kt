package app.media2

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player as q_2
import com.google.android.exoplayer2.source.g_2
import com.google.android.exoplayer2.source.p_2
import com.google.android.exoplayer2.ExoPlayer as t_2
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import app.logging.AppLogger as AppLog

/**
 * Holds at most one player. initPlayer must run before play or load, since every call is a no-op
 * on a null player.
 */
class AudioPlayerController(
    val context: Context,
    userAgent: String?
):q_2.b_2{

    @JvmField
    var player: t_2? = null

    @JvmField
    var currentUrl: String? = ""

    /**
     * Built on the first play or load, not at construction.
     */
    val mediaSourceFactory = lazy(LazyFactory(0,this,userAgent))
    override fun E0(i: Int, b: Boolean) {}

    fun initPlayer(playWhenReady: Boolean) {
        // Drops any earlier player first, so repeated calls never leave two players alive.
        release()
        AppLog.log( "INIT VIDEO: play=$playWhenReady")
        val renderersFactory = xd.e_2(context)
        renderersFactory.b = 0
        val trackSelector: DefaultTrackSelector = DefaultTrackSelector()
        val builder = t_2.a_2(context, renderersFactory, fe.f_2())
        xf.a_2.e(!builder.q)
        builder.d = trackSelector
        player = builder.a()
        player!!.d.addListener(this)
        player?.setPlayWhenReady(playWhenReady)
    }

    /**
     * Prepares audioUrl and always starts playback. An empty audioUrl returns at once and keeps
     * currentUrl unchanged.
     */
    fun playAudio(url: String?, audioUrl: String?) {
        if(audioUrl.isNullOrEmpty()){
            return
        }
        // Same track already ready: toggle play/pause
        if(player?.playbackState == 3 && currentUrl != null && currentUrl == url){
            player?.playWhenReady = player?.playWhenReady == false
            return
        }
        // Set even when player is null, so currentUrl can name a track that was never prepared.
        currentUrl = url
        AppLog.log( "PREPARE AUDIO: audio=$audioUrl")
        Uri.parse(audioUrl)?.let { uri ->
            val extractorFactory =
                p_2.b_2((mediaSourceFactory.value as com.google.android.exoplayer2.upstream.a_2.a_3))
            val itemBuilder = com.google.android.exoplayer2.m_2.b_2()
            itemBuilder.b = uri
            val source = extractorFactory.a(itemBuilder.a())
            player?.prepare(
                g_2(source), true,
                true
            )
            player?.setPlayWhenReady(true)
        }
    }

    /**
     * Same as playAudio, but autoPlay decides whether playback starts, and the source is wrapped
     * in d_2 instead of g_2.
     */
    fun loadAudio(url: String?, audioUrl: String?, autoPlay : Boolean) {
        if(audioUrl.isNullOrEmpty()){
            return
        }
        // Same track already ready: toggle play/pause
        if(player?.playbackState == 3 && currentUrl != null && currentUrl == url){
            player?.playWhenReady = player?.playWhenReady == false
            return
        }
        currentUrl = url
        AppLog.log( "PREPARE AUDIO: audio=$audioUrl")
        Uri.parse(audioUrl)?.let { uri ->
            val extractorFactory =
                p_2.b_2((mediaSourceFactory.value as com.google.android.exoplayer2.upstream.a_2.a_3))
            val itemBuilder = com.google.android.exoplayer2.m_2.b_2()
            itemBuilder.b = uri
            val source = extractorFactory.a(itemBuilder.a())
            player?.prepare(
                com.google.android.exoplayer2.source.d_2(source), true,
                true
            )
            player?.setPlayWhenReady(autoPlay)
        }
    }

    /**
     * Afterwards every play or load call does nothing until initPlayer runs again.
     */
    fun release(){
        player?.currentPosition
        player?.release()
        player = null
    }

    /**
     * Errors are only printed. currentUrl keeps the failed track.
     */
    override fun i(error: ExoPlaybackException) {
        error.printStackTrace()
    }
}
