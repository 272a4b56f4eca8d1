/*
 * Shows the user's claimed loot prizes in one of two lists under a tab bar, with a progress bar
 * and an empty-state view. onCreate inflates the layout, checks each required child view, builds
 * the binding by hand, attaches a tab listener and then calls loadPrizes. loadPrizes fetches the
 * user's prizes on a background coroutine and feeds the result through a LiveData into the
 * my-prizes list, closing the screen on failure. setupAllPrizes fills the other list from a
 * response it is handed. Both follow the same rule: one list is shown at a time, and the empty
 * view is added when there are no claimed entries.
 */
package tv.heyo.app.feature.lootbox

import analytics.AnalyticsManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import databinding.ActivityClaimedLootboxesBinding
import glip.gg.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lootbox.LootboxClaimAdapter
import app.lootbox.LootboxTabSelectedListener
import tv.heyo.app.data.model.lootbox.ClaimedLootsResponse
import app.lootbox.LootboxViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity
import app.media3.hide
import app.media3.show

class ClaimedLootboxesActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other use; loadPrizes and setupAllPrizes read it, so they
     * must not run before onCreate has built it.
     */
    lateinit var binding : ActivityClaimedLootboxesBinding

    /**
     * Resolved through Koin on first access; loadPrizes launches its fetch in this view model's
     * scope.
     */
    internal val viewModel: LootboxViewModel by viewModel()
    
    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_claimed_lootboxes, null, false)
        // Each lookup records its id so a missing view can be reported by name
        var missingId = R.id.empty_container
        val emptyContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.empty_container) as LinearLayout?
        if (emptyContainer != null) {
            missingId = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.progress_bar) as ProgressBar?
            if (progressBar != null) {
                missingId = R.id.rv_all_prizes
                val rvAllPrizes = ViewBindings.findChildViewById<android.view.View>(view, R.id.rv_all_prizes) as RecyclerView?
                if (rvAllPrizes != null) {
                    missingId = R.id.rv_my_prizes
                    val rvMyPrizes = ViewBindings.findChildViewById<android.view.View>(view, R.id.rv_my_prizes) as RecyclerView?
                    if (rvMyPrizes != null) {
                        missingId = R.id.tab_layout
                        val tabLayout = ViewBindings.findChildViewById<android.view.View>(view, R.id.tab_layout) as TabLayout?
                        if (tabLayout != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<android.view.View>(view, R.id.toolbar) as Toolbar?
                            if (toolbar != null) {
                                // Reached only when all six lookups found their views; the
                                // inflated root must also be a LinearLayout or this cast throws.
                                binding = ActivityClaimedLootboxesBinding(
                                    view as LinearLayout,
                                    emptyContainer,
                                    progressBar,
                                    rvAllPrizes,
                                    rvMyPrizes,
                                    tabLayout,
                                    toolbar
                                )
                                setContentView(binding.root)

                                setSupportActionBar(binding.toolbar)

                                supportActionBar?.setDisplayHomeAsUpEnabled(true)

                                // The listener is attached before loadPrizes runs, so it is
                                // already in place when the first fetch starts.
                                binding.tabLayout.addOnTabSelectedListener(LootboxTabSelectedListener(this))

                                loadPrizes()
                                return
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here, and missingId holds the first view not found
        // because each id is stored just before its lookup. For example, a layout without
        // rv_my_prizes ends here with missingId = R.id.rv_my_prizes.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Resets the screen to loading: both lists and the empty view are hidden and the progress bar
     * is shown, so content from an earlier call is not left on screen while the new fetch runs.
     */
    fun loadPrizes(){
        binding.rvAllPrizes.hide()
        binding.rvMyPrizes.hide()
        binding.progressBar.show()
        binding.emptyContainer.hide()

        // A new LiveData is made on each call and observed with this activity as owner, so its
        // updates stop when the activity is destroyed.
        val myPrizes = MutableLiveData<EventsStatus>()
        // The fetch runs on Dispatchers.IO. A thrown exception reaches this handler and is posted
        // as an Error, using postValue because the code is not on the main thread.
        viewModel.viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            myPrizes.postValue(EventsStatus.Error(throwable))
        }) {
            viewModel.fetchMyPrizes(myPrizes)
        }

        myPrizes.observe(this) {
            when(it) {
                is EventsStatus.Response -> {
                    binding.progressBar.hide()
                    binding.emptyContainer.hide()

                    binding.rvAllPrizes.hide()
                    binding.rvMyPrizes.show()

                    // Clearing the adapter first detaches the previous one before the new adapter
                    // is set.
                    binding.rvMyPrizes.adapter = null
                    binding.rvMyPrizes.adapter = LootboxClaimAdapter(it.data.claimed, it.data.loots, it.data.profiles)

                    // An empty claimed list leaves the list visible and shows the empty view
                    // alongside it.
                    if (it.data.claimed.isEmpty())
                        binding.emptyContainer.show()
                }
                is EventsStatus.Error -> {
                    // Any failure closes the screen instead of showing an error state.
                    finish()
                }
            }
        }

        // Logged when the fetch is started, not when it succeeds.
        AnalyticsManager.logEventWithCategory("view_lootbox_my_prizes")

    }


    /** Shows every user's claimed loots (the second tab). */
    fun setupAllPrizes(response: ClaimedLootsResponse) {
        // Follows the Response branch of loadPrizes but targets rvAllPrizes: the progress bar, the
        // other list and the empty view are hidden first, and the empty view returns only when
        // claimed is empty.
        binding.progressBar.hide()
        binding.rvMyPrizes.hide()
        binding.emptyContainer.hide()
        binding.rvAllPrizes.show()
        binding.rvAllPrizes.adapter = LootboxClaimAdapter(response.claimed, response.loots, response.profiles)
        if (response.claimed.isEmpty()) binding.emptyContainer.show()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like back; returning true marks the event as handled.
        onBackPressed()
        return true
    }
}
