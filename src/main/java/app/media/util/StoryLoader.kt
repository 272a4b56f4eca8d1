package app.media.util

import androidx.lifecycle.t_2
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
        val single = ly.a_2(Callable { storyItem.first() }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val observeOn = ly.g_2(single, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val observer = fy.e_2<String>(
            { onSuccess(it) },
            { onSuccess(storyItem.first()) },
        )
        observeOn.b(observer)
        LifecycleUtils.disposeWhenDestroyed(lifecycle, observer)
    }
}
