/*
 * Shows a full-screen list of lootboxes for one lootbox id taken from the launching intent.
 * onCreate inflates the layout, checks that its required child views exist and wraps them in a
 * ViewGroupHolder, then asks the PrizesViewModel to load that lootbox. The view model's homePage
 * LiveData drives the screen: each emission hides the progress bar and replaces the adapter's
 * list, whose items pass claim actions to a LootboxClaimHandler.
 */
package tv.heyo.app.feature.leaderboard.views

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import analytics.AnalyticsManager
import app.leaderboard.ui.LootboxClaimHandler
import app.media3.applyStatusBarColor
import app.media3.show
import glip.gg.R
import app.ui.binding.ViewGroupHolder
import app.adapter.LootboxAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.leaderboard.prizes.PrizesViewModel
import tv.heyo.app.BaseActivity

class ClaimLootboxActivity: BaseActivity() {
    private lateinit var binding: ViewGroupHolder

    private val viewModel: PrizesViewModel by viewModel()

    private lateinit var adapter: LootboxAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window)
        val view = layoutInflater.inflate(R.layout.open_lootbox_activity, null, false)
        // Builds the error for a view the layout lacks, named by its resource name, so a layout
        // mismatch fails at once in onCreate.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val close = ViewBindings.findChildViewById<ImageView>(view, R.id.close)
            ?: throw missingView(R.id.close)
        val lootboxContainer = ViewBindings.findChildViewById<RecyclerView>(view, R.id.lootbox_container)
            ?: throw missingView(R.id.lootbox_container)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
            ?: throw missingView(R.id.progress_bar)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: throw missingView(R.id.title)
        val root = view as ConstraintLayout
        binding = ViewGroupHolder(root, close, lootboxContainer, progressBar, title, 3)
        setContentView(root)
        AnalyticsManager.logEvent("opened_claim_lootbox_screen", null)
        val lootboxId = intent.getStringExtra("lootboxId")
        // The progress bar is shown before loading starts and is hidden only by the first homePage
        // emission.
        binding.progressBar.show()
        binding.topView.setOnClickListener {
            finish()
        }
        // Without a lootboxId nothing is loaded and no adapter is attached, so the progress bar
        // stays visible.
        lootboxId?.let {
            viewModel.getPrizeLootbox(it)
            val claimHandler = LootboxClaimHandler(this)
            adapter = LootboxAdapter(claimHandler)
            (binding.leftView as RecyclerView).adapter = adapter
            // Using the activity as lifecycle owner delivers updates only while it is active.
            viewModel.homePage.observe(this) { page ->
                binding.progressBar.visibility = View.GONE
                // A null lootboxes list becomes empty, so the list clears instead of failing.
                adapter.lootboxes = page.lootboxes.orEmpty()
                // The whole list is replaced, so every row is redrawn rather than diffed.
                adapter.notifyDataSetChanged()
            }
        }


    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
