/*
 * Shows a scrollable list of NFT games and logs analytics when the screen opens, when it closes,
 * and on share or game taps. onCreateView inflates the binding. onViewCreated records the start
 * time, shows the progress bar, attaches the adapter and observes the view model's game list. Each
 * emission replaces the adapter's list and hides the progress bar. onDestroyView logs how long the
 * screen was shown and drops the binding. Tapping a game opens NFTGameDetailActivity with that
 * game and its NFTs looked up in the view model.
 */
package tv.heyo.app.feature.nft

import app.nft2.NftGameListAdapter
import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.click2.ClickHandler
import databinding.FragmentNftGameListingBinding
import app.media3.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.nft.model.NFTGameModel
import app.nft3.NFTGamesViewModel

class NftGameListingFragment : Fragment() {

    internal lateinit var adapter: NftGameListAdapter
    /**
     * Set in onViewCreated and read in onDestroyView; it stays 0 until the view is created.
     */
    private var startTime = 0L
    /**
     * Non-null only between onCreateView and onDestroyView, and every !! access in this class
     * relies on that window.
     */
    internal var binding: FragmentNftGameListingBinding? = null

    private val viewModel: NFTGamesViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNftGameListingBinding.inflate(layoutInflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Elapsed milliseconds; for example, opening at 1,000 and leaving at 6,500 gives 5,500.
        val timeSpent = System.currentTimeMillis() - startTime
        AnalyticsManager.logEventWithCategory(
            "left_nft_game_listing",
            data = mapOf(Pair("time_spent", timeSpent))
        )
        // After this, any binding!! access would throw until the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startTime = System.currentTimeMillis()

        AnalyticsManager.logEventWithCategory(
            "opened_nft_game_listing"
        )

        binding!!.progressBar.show()
        binding!!.btnChat.setOnClickListener(ClickHandler(this, 17))

        adapter = NftGameListAdapter(object : NftGameListAdapter.NftGameInteractionListener {
            override fun onShareClick(model: NFTGameModel) {
                AnalyticsManager.logEventWithCategory(
                    "nft_games_share_click",
                    data = mapOf(Pair("nft_game_id", model.gameId))
                )
            }

            override fun onGameClick(model: NFTGameModel) {
                AnalyticsManager.logEventWithCategory(
                    "nft_games_listing",
                    data = mapOf(Pair("nft_game_id", model.gameId))
                )
                val context = requireContext()
                // A game with no entry in nftsByGameId gets an empty list, so the detail activity
                // still receives its arguments.
                val intent = Intent(context, NFTGameDetailActivity::class.java).withArgs(
                    NFTGameDetailActivity.NFTGameDetailArgs(
                        model,
                        viewModel.nftsByGameId[model.gameId] ?: emptyList()
                    )
                )
                context.startActivity(intent)
            }
        })
        binding!!.nftGamesRv.adapter = adapter

        // Because the observer is tied to viewLifecycleOwner, updates stop once the view is
        // destroyed and binding is null; even an empty list hides the progress bar.
        viewModel.gamesView.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            binding!!.progressBar.visibility = View.GONE
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
