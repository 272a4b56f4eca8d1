// Stand-in for kohii's Master (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kohii.v1.media.MediaItem

/** The app-wide registry: engines, managers, tagged playables and binds waiting for their view. */
class Master private constructor(val app: Context) {

    class BindRequest(
        val engine: Engine<*>,
        val container: ViewGroup,
        val media: MediaItem,
        val options: Binder.Options,
        val callback: ((Playback) -> Unit)?,
    ) {
        val tag: Any get() = options.tag
    }

    internal val engines = linkedSetOf<Engine<*>>()
    internal val managers = mutableListOf<Manager>()
    internal val requests = mutableMapOf<ViewGroup, BindRequest>()
    internal val playables = mutableMapOf<Any, Playable>()

    fun registerEngine(engine: Engine<*>) {
        engines.add(engine)
    }

    /** Binds at once when the view's bucket is known; else (a list row not yet added) on attach. */
    internal fun bind(request: BindRequest) {
        val container = request.container
        requests[container] = request
        if (findBucket(container) != null || container.isAttachedToWindow) {
            perform(request)
            return
        }
        container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                if (requests[container] === request) perform(request)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }

    private fun perform(request: BindRequest) {
        requests.remove(request.container)
        // A view outside every bucket goes to the newest screen's manager.
        val bucket = findBucket(request.container) ?: managers.lastOrNull()?.buckets?.firstOrNull() ?: return
        val creator = request.engine.bridgeCreator
        val playable = if (request.tag === NO_TAG) {
            Playable(this, request.media, request.tag, creator)
        } else {
            playables.getOrPut(request.tag) { Playable(this, request.media, request.tag, creator) }
        }
        bucket.manager.bind(bucket, request, playable)
    }

    internal fun findBucket(view: View): Bucket? {
        var current: View? = view
        while (current != null) {
            for (manager in managers) {
                manager.buckets.firstOrNull { it.root === current }?.let { return it }
            }
            current = current.parent as? View
        }
        return null
    }

    internal fun cancel(container: Any) {
        if (container !is ViewGroup) return
        requests.remove(container)
        managers.toList().forEach { manager -> manager.playbacks[container]?.let { manager.unbind(it) } }
    }

    companion object {
        /** The tag of an item bound without one: each bind gets its own playable. */
        val NO_TAG = Any()

        @Volatile
        private var instance: Master? = null

        fun of(context: Context): Master =
            instance ?: synchronized(this) { instance ?: Master(context.applicationContext).also { instance = it } }
    }
}
