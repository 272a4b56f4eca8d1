/*
 * Reads the first story string on the io scheduler and hands it to onSuccess on the main thread.
 * The subscription is disposed when the lifecycle owner is destroyed.
 */
package app.media.util

import androidx.lifecycle.LifecycleOwner as t_2
import app.media4.LifecycleUtils
import java.util.concurrent.Callable

object StoryLoader {
    @JvmStatic
    fun loadStories(
        storyItem: List<String>,
        lifecycle: t_2,
        onSuccess: (String) -> Unit,
    ) {
        // Load on the io scheduler, deliver on the main thread
        val single = io.reactivex.rxjava3.core.Single.fromCallable(Callable { storyItem.first() }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val observeOn = single.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val observer = observeOn.subscribe(
            { onSuccess(it) },
            { storyItem.firstOrNull()?.let(onSuccess) },
        )
        LifecycleUtils.disposeWhenDestroyed(lifecycle, observer)
    }
}
