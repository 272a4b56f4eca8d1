// Stand-in for kohii's Manager (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.core

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kohii.v1.media.VolumeInfo

/**
 * One screen's playbacks, one per player view. While the screen is resumed, the playback that the
 * user started, else the most visible one (at least its threshold on screen), is active; the others
 * are paused. Everything is released when the screen (or fragment view) is destroyed.
 */
class Manager internal constructor(
    val master: Master,
    val engine: Engine<*>,
    internal val owner: LifecycleOwner,
    val memoryMode: MemoryMode,
) : LifecycleEventObserver {

    val buckets = mutableListOf<Bucket>()
    internal val playbacks = linkedMapOf<ViewGroup, Playback>()
    private val handler = Handler(Looper.getMainLooper())
    private var refreshPosted = false

    fun addBucket(view: View) {
        if (buckets.none { it.root === view }) buckets.add(Bucket(this, view))
        scheduleRefresh()
    }

    /** The user starts [playable]: it plays while its view is visible enough, until paused. */
    fun play(playable: Playable) {
        playbacks.values.mapNotNull { it.playable }.filter { it !== playable && it.userIntent == true }
            .forEach { it.userIntent = null }
        playable.userIntent = true
        refresh()
    }

    /** The user pauses [playable]: it stays paused until played again. */
    fun pause(playable: Playable) {
        playable.userIntent = false
        playable.player?.playWhenReady = false
        refresh()
    }

    fun applyVolumeInfo(volumeInfo: VolumeInfo, target: Any, scope: Scope) {
        buckets.filter { it.root === target }.forEach { it.volumeInfo = volumeInfo }
        playbacks.values.forEach { it.applyVolume() }
    }

    internal fun bind(bucket: Bucket, request: Master.BindRequest, playable: Playable) {
        val container = request.container
        val existing = playbacks[container]
        if (existing != null && existing.playable === playable) {
            request.callback?.invoke(existing)
            return
        }
        existing?.let { unbind(it) }
        // A tagged playable shown elsewhere moves here.
        playable.playback?.let { it.manager.unbind(it) }
        if (playable.playbackInfo == null) playable.playbackInfo = request.options.initialPlaybackInfo
        val playback = Playback(this, bucket, container, request.options)
        playback.playable = playable
        playable.playback = playback
        playbacks[container] = playback
        if (request.options.preload) playback.attach()
        request.callback?.invoke(playback)
        scheduleRefresh()
    }

    internal fun unbind(playback: Playback) {
        playbacks.remove(playback.container)
        playback.release()
        playback.playable?.takeIf { it.playback === playback }?.playback = null
        playback.playable = null
    }

    internal fun scheduleRefresh() {
        if (refreshPosted) return
        refreshPosted = true
        handler.post {
            refreshPosted = false
            refresh()
        }
    }

    internal fun refresh() {
        if (!master.managers.contains(this)) return
        val resumed = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        val candidates = if (resumed) playbacks.values.filter { it.visibleFraction() >= it.options.threshold } else emptyList()
        val chosen = candidates.firstOrNull { it.playable?.userIntent == true } ?: candidates.maxByOrNull { it.visibleFraction() }
        playbacks.values.filter { it !== chosen }.forEach { it.deactivate(memoryMode != MemoryMode.INFINITE) }
        chosen?.activate()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            refresh()
            return
        }
        owner.lifecycle.removeObserver(this)
        playbacks.values.toList().forEach { unbind(it) }
        buckets.forEach { it.release() }
        buckets.clear()
        master.managers.remove(this)
        master.playables.values.removeAll { it.playback == null }
    }
}
