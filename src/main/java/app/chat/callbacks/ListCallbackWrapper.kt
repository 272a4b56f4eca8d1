/*
 * Wraps a callback and picks its behavior by kind. Kind 0 passes null through, or a sorted copy of
 * a video list. Any other kind passes a user-click search action built from a User.
 */
package app.chat.callbacks

import app.search.ActionDispatcher
import app.video.VideoActionFunction
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.Video
import tv.heyo.app.feature.search.ui.SearchResultAction

class ListCallbackWrapper(
    val kind: Int,
    val callback: Function1<Any?, Any?>
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {

        0 -> {
            with(p1 as List<Video>?) {
                if (this == null) {
                    callback(null)
                } else {
                    val list = toMutableList()
                    list.sortWith(compareBy { VideoActionFunction(3)(it) as Comparable<*>? })
                    // Kotlin's sort is stable, so this second pass sets the main order. The first
                    // pass only breaks ties.
                    list.sortWith(compareBy { ActionDispatcher(1)(it) as Comparable<*>? })
                    callback(list)
                }
                Unit
            }
        }

        else -> {
            with(p1 as User) {
                callback(SearchResultAction.OnUserItemClicked(this))
                Unit
            }
        }
    }
}
