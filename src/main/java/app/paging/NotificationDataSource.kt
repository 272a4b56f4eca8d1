package app.paging

import androidx.lifecycle.b0_2
import com.cyderen.base.data.models.NotificationItem
import avatar.repository.UserDataSource
import state.LoadState

/**
 * Each request subscribes an observer and also hands it to compositeDisposable.
 */
class NotificationDataSource constructor(private val userId: String,
                                         private val userRepository: UserDataSource,
                                         private val compositeDisposable: zx.a_2
) : n6.h_2<Int, NotificationItem>() {

    val loadState = b0_2<LoadState>()

    override fun k(params: n6.h_2.f_2<Int>,
                   callback: n6.h_2.b_2<Int, NotificationItem>) {
        // With an empty userId nothing is requested, no state is set and the callback is never
        // called.
        if (userId.isEmpty()) return
        loadState.i(LoadState.LOADING)
        // params.a is used as the page number and params.b as the page size.
        val startIndex: Int = params.a
        val pageSize: Int = params.b
        val single = userRepository.getVideoFeedFlow(startIndex, pageSize)
        val observer = fy.e_2<List<NotificationItem>?>(
                ay.d_2<List<NotificationItem>?> {
                    loadState.i(LoadState.LOADED_MORE)
                    // A null or empty list gives a null next key and an empty mutable list.
                    // Otherwise page 5 gives key 6.
                    callback.a(if (it.isNullOrEmpty()) null else startIndex + 1, it?.toMutableList() ?: mutableListOf())
                },
                ay.d_2<Throwable> { loadState.i(LoadState.ERROR) })
        single.b(observer)
        compositeDisposable.b(observer)
    }

    override fun l(params: n6.h_2.f_2<Int>,
                   callback: n6.h_2.b_2<Int, NotificationItem>) {}

    override fun m(params: n6.h_2.e_2<Int>,
                   callback: n6.h_2.d_2<Int, NotificationItem>) {
        if (userId.isEmpty()) return
        loadState.i(LoadState.LOADING_MORE)
        // Here params.a is the page size, not a page number.
        val pageSize: Int = params.a
        // the first page is 1, so the next page key is 2
        val single = userRepository.getVideoFeedFlow(1, pageSize)
        val observer = fy.e_2<List<NotificationItem>?>(
                ay.d_2<List<NotificationItem>?> {
                    if (it.isNullOrEmpty()) {
                        loadState.i(LoadState.EMPTY)
                    } else {
                        loadState.i(LoadState.LOADED)
                        callback.a(2, it)
                    }
                },
                ay.d_2<Throwable> { loadState.i(LoadState.ERROR) })
        single.b(observer)
        compositeDisposable.b(observer)
    }
}
