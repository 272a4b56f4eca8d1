/*
 * Shows the user's prizes in a list and acts on the adapter's three ActionListener callbacks. At
 * start, if the view model has a lastId, the first pageSize prizes are requested on the IO
 * dispatcher. Each list emitted on viewModel.prizes then replaces the adapter's items, while
 * scroll changes go to PrizeListScrollListener. A chat prize opens its chat deeplink, and a
 * lootbox prize is claimed in the background, its first prize shown in PrizeDetailDialog. Any
 * other action opens that dialog directly.
 */
package tv.heyo.app.feature.leaderboard.views

import app.adapter.MyPrizesAdapter
import analytics.AnalyticsManager
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import bindings.MyPrizeActivityBinding
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.leaderboard.prizes.PrizesViewModel
import tv.heyo.app.BaseActivity
import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.glip.DeeplinkHandler
import app.leaderboard.ui.PrizeListScrollListener
import app.media3.applyStatusBarColor
import app.media3.hide
import app.media3.show

class MyPrizesActivity : BaseActivity(), MyPrizesAdapter.ActionListener {
    lateinit var binding: MyPrizeActivityBinding
    val viewModel: PrizesViewModel by viewModel()
    /**
     * Nullable and set in onCreate, so the callbacks reach it with ?.
     */
    internal var adapter: MyPrizesAdapter? = null

    var isFirstLoad = false
    /**
     * Passed to getMyPrizes as the number of prizes requested per load.
     */
    val pageSize = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyStatusBarColor(R.color.background_default, window)

        binding = MyPrizeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.backBtn.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        adapter = MyPrizesAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.progressBar.show()
        // if last id has value we load
        if (viewModel.lastId != null) {
            // Runs off the main thread; the result arrives through the prizes LiveData observed
            // below.
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.getMyPrizes(pageSize) }
        }

        // Scroll events go to PrizeListScrollListener, which is given this activity.
        binding.recyclerView.setOnScrollChangeListener(
            PrizeListScrollListener(this)
        )

        // Any emission, null included, hides the spinner, but only a non-null list replaces the
        // items; it is copied into a new ArrayList, and notifyDataSetChanged redraws every row.
        viewModel.prizes.observe(this) { visibleItems ->
            binding.progressBar.hide()
            isFirstLoad = false
            if (visibleItems != null) {
                adapter?.items = ArrayList(visibleItems)
                adapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * When chatUrl is null or empty, the tap is only logged and nothing opens.
     */
    override fun onClaimPrize(prize: MyPrize) {
        AnalyticsManager.logEvent("open_chat_prize_click", mapOf("prize_id" to prize.id))
        if (!prize.chatUrl.isNullOrEmpty()) {
            DeeplinkHandler.handleDeeplink(this, Uri.parse(prize.chatUrl))
        }
    }

    override fun onOpenLootbox(prize: MyPrize) {
        AnalyticsManager.logEvent(
            "open_lootbox",
            mapOf("prize_id" to prize.id, "source" to "my_prizes")
        )
        // A null prize id is sent to the claim as an empty string.
        val prizeId = prize.id.orEmpty()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.claimPrizeLootbox(prizeId)
        }
        binding.progressBar.show()

        // The answer ends the spinner; on success, the detail dialog opens for the prize won.
        // Each answer is handled once, so a later tap shows no earlier prize.
        viewModel.lootboxPrizes.observe(this) {
            it.use {
                binding.progressBar.hide()
                // A null response is a failed claim.
                if (it != null) {
                    // Shows the first prize in the response; if prizes is null or empty, the
                    // tapped prize itself is shown instead.
                    onPrizeRecycleBinPrize(it.prizes?.firstOrNull() ?: prize)
                }
            }
        }
    }

    /**
     * Shows the prize in PrizeDetailDialog under the tag "PrizeDetailDialog".
     */
    private fun onPrizeRecycleBinPrize(prize: MyPrize) {
        PrizeDetailDialog().withArgs(prize)
            .show(supportFragmentManager, "PrizeDetailDialog")
    }

    override fun onPrizeAction(prize: MyPrize) {
        AnalyticsManager.logEvent("claim_prize_click", mapOf("prize_id" to prize.id))

        // Opens the detail dialog for every prize action, whatever the prize's kind.
        PrizeDetailDialog().withArgs(prize).show(supportFragmentManager, "PrizeDetailDialog")

    }

    companion object {
        private const val INITIAL_INDEX = 0
    }
}
