// Stand-in for kohii's Engine (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.core

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import kohii.v1.media.MediaItem
import kohii.v1.media.VolumeInfo

/** Sets up media for binding and registers the screens (managers) whose views show it. */
abstract class Engine<RENDERER : Any>(val master: Master, internal val bridgeCreator: BridgeCreator<RENDERER>) {

    init {
        master.registerEngine(this)
    }

    fun setUp(media: MediaItem, options: Binder.Options.() -> Unit = {}): Binder =
        Binder(this, media).also { it.options.options() }

    fun setUp(uri: Uri, options: Binder.Options.() -> Unit = {}): Binder = setUp(MediaItem(uri), options)

    fun setUp(url: String, options: Binder.Options.() -> Unit = {}): Binder = setUp(Uri.parse(url), options)

    /** A fragment's manager lives as long as its view. */
    fun register(fragment: Fragment, memoryMode: MemoryMode = MemoryMode.AUTO): Manager =
        register(fragment.viewLifecycleOwnerLiveData.value ?: fragment, memoryMode)

    fun register(activity: FragmentActivity, memoryMode: MemoryMode = MemoryMode.AUTO): Manager =
        register(activity as LifecycleOwner, memoryMode)

    private fun register(owner: LifecycleOwner, memoryMode: MemoryMode): Manager =
        master.managers.firstOrNull { it.owner === owner && it.engine === this }
            ?: Manager(master, this, owner, memoryMode).also {
                master.managers.add(it)
                owner.lifecycle.addObserver(it)
            }

    /** Drops a bind still waiting for [container] and unbinds the playback shown on it. */
    fun cancel(container: Any) = master.cancel(container)

    /** Buckets are never locked here (nothing locks one), so unlocking only lets its manager choose again. */
    fun unlockBucket(view: View) {
        master.managers.flatMap { it.buckets }.filter { it.root === view }.forEach { it.manager.scheduleRefresh() }
    }

    fun applyVolumeInfo(volumeInfo: VolumeInfo, target: Any, scope: Scope) {
        master.managers.filter { it.engine === this }.forEach { it.applyVolumeInfo(volumeInfo, target, scope) }
    }
}
