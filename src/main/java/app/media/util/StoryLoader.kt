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
        val single = ly.a_2(Callable { storyItem.first() }).d(uy.a_2.c)
        val observeOn = ly.g_2(single, yx.a_2.a())
        val observer = fy.e_2<String>(
            { onSuccess(it) },
            { onSuccess(storyItem.first()) },
        )
        observeOn.b(observer)
        LifecycleUtils.disposeWhenDestroyed(lifecycle, observer)
    }
}
