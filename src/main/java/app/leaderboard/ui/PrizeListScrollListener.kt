/*
 * Infinite scroll for the prize list. On a downward scroll near the end of the list, it loads
 * another page on the IO dispatcher and sets isFirstLoad. While isFirstLoad stays true, later
 * scrolls do nothing here.
 */
package app.leaderboard.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.leaderboard.prizes.getMyPrizes
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch
import tv.heyo.app.feature.leaderboard.views.MyPrizesActivity

class PrizeListScrollListener(private val activity: MyPrizesActivity) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY > oldScrollY && !activity.isFirstLoad) {
            val adapter = activity.adapter!!
            val itemCount = adapter.getItemCount()

            val layoutManager = (activity.binding.recyclerView as RecyclerView).layoutManager!! as LinearLayoutManager
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val threshold = 4

            // Example: with 20 items and item 16 last visible, the gap is 4, so a load starts;
            // with item 15 last visible, the gap is 5 and nothing loads.
            if ((itemCount - lastVisibleItem) <= threshold) {
                val viewModel = activity.viewModel
                // only load the next page while the view model still has a cursor
                if (viewModel.lastId != null) {
                    // Launched in viewModelScope, so the load is cancelled if the view model is
                    // cleared.
                    viewModel.viewModelScope.launch(AppDispatchers.io) { getMyPrizes(viewModel, activity.pageSize) }
                }
                // Set even when no cursor remains, which keeps later scrolls out of this block.
                activity.isFirstLoad = true
            }
        }
    }
}
