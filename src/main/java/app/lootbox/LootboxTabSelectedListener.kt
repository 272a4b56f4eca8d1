/*
 * Reacts to tab changes on the claimed lootboxes screen. The first tab asks the activity to reload
 * prizes, and the second fetches all prizes. For the second tab it hides both lists and the empty
 * state and shows the progress bar. It then launches the fetch on the IO dispatcher and observes
 * the result LiveData with the activity as lifecycle owner. The observer either hands the result
 * to setupAllPrizes or hides the spinner and shows an error toast.
 */
package app.lootbox

import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.show2
import app.callbacks7.showToast
import glip.gg.R
import analytics.AnalyticsManager
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.heyo.app.data.model.lootbox.ClaimedLootsResponse
import tv.heyo.app.feature.lootbox.ClaimedLootboxesActivity

class LootboxTabSelectedListener(val activity: ClaimedLootboxesActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * The tab is compared with the tabs at positions 0 and 1; any other tab does nothing here.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        val binding = activity.binding
        if (tab == (binding.tabLayout as TabLayout).getTabAt(0)) {
            activity.loadPrizes()
        }
        if (tab == (binding.tabLayout as TabLayout).getTabAt(1)) {
            (binding.rvMyPrizes as RecyclerView).hide()
            (binding.rvAllPrizes as RecyclerView).hide()
            (binding.progressBar as ProgressBar).show2()
            (binding.emptyContainer as LinearLayout).hide()
            val viewModel = activity.viewModel
            // A new LiveData is created on every selection, so each fetch posts only to the
            // observer registered alongside it.
            val resultData = MutableLiveData<ClaimedLootsResponse?>()
            // A failed fetch posts null through the handler, so the observer below hides the
            // spinner and shows an error toast instead of setupAllPrizes.
            viewModel.viewModelScope.launch(Dispatchers.IO + LiveDataErrorHandlerAlt(resultData)) {
                fetchAllPrizesCoroutine(viewModel, resultData)
            }
            resultData.observe(activity) { unit ->
                if (unit != null) {
                    activity.setupAllPrizes(unit)
                } else {
                    (binding.progressBar as ProgressBar).hide()
                    activity.showToast(activity.getString(R.string.something_went_wrong), 0)
                }
            }
            // This event is logged on every selection of the second tab, whether or not the fetch
            // later succeeds.
            AnalyticsManager.logEvent("view_lootbox_all_prizes", null)
        }
    }

}
