/*
 * Plays one audio URL at a time through an ExoPlayer that the controller creates, replaces and
 * releases itself. initPlayer must run before playAudio or loadAudio, since both go through the
 * nullable player and change no playback while it is null. Both use currentUrl to tell a repeat
 * request for the same item from a new one, and both build their source from one lazily created
 * data source factory.
 */
package app.media2

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player as q_2
import com.google.android.exoplayer2.source.LoopingMediaSource as g_2
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ExoPlayer as t_2
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import app.logging.AppLogger as AppLog

class AudioPlayerController(
    val context: Context,
    userAgent: String?
):q_2.EventListener{

    /**
     * Null until initPlayer and again after release; every initPlayer call builds a new instance.
     */
    @JvmField
    var player: t_2? = null

    /**
     * Holds the url argument, not audioUrl, so the repeat check compares whatever key callers pass
     * as url.
     */
    @JvmField
    var currentUrl: String? = ""

    /**
     * Built on first access and then reused; LazyFactory type 0 makes a DefaultDataSourceFactory
     * from context and userAgent.
     */
    val mediaSourceFactory = lazy(LazyFactory(0,this,userAgent))
    override fun onPlayerStateChanged(b: Boolean, i: Int) {}

    fun initPlayer(playWhenReady: Boolean) {
        // Releasing first keeps a previous player from staying alive when initPlayer is called
        // twice.
        release()
        AppLog.log( "INIT VIDEO: play=$playWhenReady")
        val renderersFactory = com.google.android.exoplayer2.DefaultRenderersFactory(context)
        renderersFactory.setExtensionRendererMode(com.google.android.exoplayer2.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
        val trackSelector: DefaultTrackSelector = DefaultTrackSelector()
        val builder = com.google.android.exoplayer2.SimpleExoPlayer.Builder(context, renderersFactory, com.google.android.exoplayer2.extractor.DefaultExtractorsFactory())
        builder.setTrackSelector(trackSelector)
        player = builder.build()
        player!!.addListener(this)
        player?.setPlayWhenReady(playWhenReady)
    }

    fun playAudio(url: String?, audioUrl: String?) {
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
                ProgressiveMediaSource.Factory((mediaSourceFactory.value as com.google.android.exoplayer2.upstream.DataSource.Factory))
            val itemBuilder = com.google.android.exoplayer2.MediaItem.Builder()
            itemBuilder.setUri(uri)
            val source = extractorFactory.createMediaSource(itemBuilder.build())
            // The two true flags reset position and state, and the looping wrapper repeats the
            // track until it is stopped or replaced.
            player?.prepare(
                g_2(source), true,
                true
            )
            player?.setPlayWhenReady(true)
        }
    }

    /**
     * Same as playAudio, but autoPlay decides whether playback starts, and the source is wrapped
     * in a ConcatenatingMediaSource instead of a LoopingMediaSource.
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
                ProgressiveMediaSource.Factory((mediaSourceFactory.value as com.google.android.exoplayer2.upstream.DataSource.Factory))
            val itemBuilder = com.google.android.exoplayer2.MediaItem.Builder()
            itemBuilder.setUri(uri)
            val source = extractorFactory.createMediaSource(itemBuilder.build())
            // Wrapping one source in a concatenation plays it once instead of looping.
            player?.prepare(
                com.google.android.exoplayer2.source.ConcatenatingMediaSource(source), true,
                true
            )
            player?.setPlayWhenReady(autoPlay)
        }
    }

    fun release(){
        player?.currentPosition
        player?.release()
        player = null
    }

    /**
     * Errors are only printed; player state and currentUrl are left as they were.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        error.printStackTrace()
    }
}
