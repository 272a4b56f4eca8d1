// Stand-in for kohii's Playback (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.core

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import kohii.v1.media.VolumeInfo

/** A playable shown on one container view (a PlayerView, or a view holding one) of a manager. */
class Playback internal constructor(
    val manager: Manager,
    internal val bucket: Bucket,
    val container: ViewGroup,
    internal val options: Binder.Options,
) {
    /** Lets the app decide on starts and pauses, and set up the view that shows the player. */
    interface Controller {
        /** Whether the manager may start it on its own once visible; else only the user starts it. */
        fun kohiiCanStart(): Boolean = false

        /** Whether the manager may pause it on its own once it is no longer the one shown. */
        fun kohiiCanPause(): Boolean = true

        fun setupRenderer(playback: Playback, renderer: Any?) = Unit

        fun teardownRenderer(playback: Playback, renderer: Any?) = Unit
    }

    /** Active: chosen by its manager to play (visible enough, screen resumed). */
    interface Callback {
        fun onActive(playback: Playback) = Unit

        fun onInActive(playback: Playback) = Unit
    }

    interface StateListener {
        fun onRendered(playback: Playback) = Unit

        fun onBuffering(playback: Playback, playWhenReady: Boolean) = Unit

        fun onPlaying(playback: Playback) = Unit

        fun onEnded(playback: Playback) = Unit

        fun onError(playback: Playback, exception: Exception) = Unit
    }

    /** Told when a thumbnail should cover the player view (nothing rendered) or may go. */
    interface ArtworkHintListener {
        fun onArtworkHint(playback: Playback, shouldShow: Boolean, position: Long, state: Int)
    }

    var playable: Playable? = null
        internal set

    var isActive = false
        private set

    val volumeInfo: VolumeInfo get() = bucket.volumeInfo

    private val stateListeners = linkedSetOf<StateListener>()
    private val renderer: PlayerView? = container as? PlayerView ?: findPlayerView(container)
    private var attachedPlayer: Player? = null
    private val startRunnable = Runnable { playable?.player?.playWhenReady = true }

    private val playerListener = object : Player.Listener {
        override fun onRenderedFirstFrame() {
            stateListeners.toList().forEach { it.onRendered(this@Playback) }
            artworkHint(false)
        }

        override fun onPlaybackStateChanged(state: Int) {
            val player = attachedPlayer ?: return
            when (state) {
                Player.STATE_BUFFERING -> stateListeners.toList().forEach { it.onBuffering(this@Playback, player.playWhenReady) }
                Player.STATE_READY -> if (player.playWhenReady) stateListeners.toList().forEach { it.onPlaying(this@Playback) }
                Player.STATE_ENDED -> stateListeners.toList().forEach { it.onEnded(this@Playback) }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (playWhenReady && attachedPlayer?.playbackState == Player.STATE_READY) {
                stateListeners.toList().forEach { it.onPlaying(this@Playback) }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            stateListeners.toList().forEach { it.onError(this@Playback, error) }
        }
    }

    fun addStateListener(listener: StateListener) {
        stateListeners.add(listener)
    }

    fun removeStateListener(listener: StateListener?) {
        stateListeners.remove(listener)
    }

    /** Creates the player if needed and shows it on the renderer. */
    internal fun attach() {
        val player = playable?.prepare() ?: return
        if (attachedPlayer === player) return
        attachedPlayer = player
        player.repeatMode = options.repeatMode
        player.addListener(playerListener)
        applyVolume()
        renderer?.player = player
        options.controller?.setupRenderer(this, renderer)
        artworkHint(true)
    }

    private fun detach() {
        val player = attachedPlayer ?: return
        attachedPlayer = null
        player.removeListener(playerListener)
        if (renderer?.player === player) renderer.player = null
        options.controller?.teardownRenderer(this, renderer)
        artworkHint(true)
    }

    internal fun activate() {
        val playable = playable ?: return
        attach()
        if (!isActive) {
            isActive = true
            options.callbacks.toList().forEach { it.onActive(this) }
        }
        val canStart = options.controller?.kohiiCanStart() ?: true
        when {
            playable.userIntent == true || (playable.userIntent == null && canStart) ->
                if (playable.player?.playWhenReady != true) container.postDelayed(startRunnable, options.delay.toLong())
            playable.userIntent == false -> playable.player?.playWhenReady = false
        }
    }

    /** Pauses it (when the controller lets the manager); with [free], also frees its player. */
    internal fun deactivate(free: Boolean) {
        container.removeCallbacks(startRunnable)
        if (!isActive) return
        isActive = false
        if (options.controller?.kohiiCanPause() != false) playable?.player?.playWhenReady = false
        options.callbacks.toList().forEach { it.onInActive(this) }
        if (free) release()
    }

    /** Takes the player off the view and frees it; the playable keeps its position. */
    internal fun release() {
        deactivate(false)
        detach()
        playable?.release()
    }

    internal fun applyVolume() {
        val info = volumeInfo
        attachedPlayer?.volume = if (info.mute) 0f else info.volume
    }

    internal fun visibleFraction(): Float {
        if (!container.isAttachedToWindow || !container.isShown) return 0f
        val area = container.width.toFloat() * container.height
        val rect = Rect()
        if (area <= 0f || !container.getGlobalVisibleRect(rect)) return 0f
        return rect.width() * rect.height() / area
    }

    private fun artworkHint(shouldShow: Boolean) {
        val player = attachedPlayer
        options.artworkHintListener?.onArtworkHint(this, shouldShow, player?.currentPosition ?: 0L, player?.playbackState ?: Player.STATE_IDLE)
    }

    private fun findPlayerView(view: View): PlayerView? {
        if (view is PlayerView) return view
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) findPlayerView(view.getChildAt(i))?.let { return it }
        return null
    }
}
