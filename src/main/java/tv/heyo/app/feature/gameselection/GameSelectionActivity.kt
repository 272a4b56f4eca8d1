/*
 * Lets the user pick preferred games from a list fetched by GameSelectionViewModel, starting from
 * the games already stored in UserPrefs. Taps in OnboardingGameAdapter add or remove ids in
 * selectedGames and switch the button between its two prompts, and the button sends the set to
 * updateGames. When the list arrives, each game's isSelected is set from selectedGames before
 * display, and an update result of true closes the screen.
 */
package tv.heyo.app.feature.gameselection

import analytics.AnalyticsManager
import analytics.EventHandler
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.transition.TransitionManager
import app.gameselection.GameSelectionViewModel
import app.gameselection.OnboardingGameAdapter
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.ui.binding.GamePickerBinding
import com.cyderen.base.data.models.Game
import glip.gg.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class GameSelectionActivity : AppCompatActivity() {
    internal lateinit var binding: GamePickerBinding
    internal lateinit var gameAdapter: OnboardingGameAdapter
    internal val viewModel: GameSelectionViewModel by viewModel()
    /**
     * Seeded from stored preferences, so a returning user sees earlier picks checked; as a HashSet
     * it keeps each id once, so a repeated add changes nothing.
     */
    internal var selectedGames = UserPrefs.getGamePrefs().toHashSet()

    internal val analytics by inject<EventHandler<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsManager.trackScreenVisited("game_selection")

        binding = GamePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.selectGamesButton.setOnClickListener { viewModel.updateGames(selectedGames) }
        gameAdapter = OnboardingGameAdapter().also {
            // The game's isSelected is read as its new state: true adds its id and false removes
            // it. The button then shows whether at least one game is chosen.
            it.onGameClick = { game: Game? ->
                val key = game!!.id
                val isSelected = game.isSelected
                if (isSelected) {
                    selectedGames.add(key)
                } else {
                    selectedGames.remove(key)
                }

                if (selectedGames.isNotEmpty()) {
                    showStartWatchingPrompt()
                } else {
                    showSelectGamesPrompt()
                }
            }
        }
        binding.gameRecyclerView.adapter = gameAdapter

        viewModel.fetchGameList()

        viewModel.games.observe(this) { result ->
            result?.resultIfSuccess()?.let { gameList ->
                gameList.forEach { game -> game.isSelected = selectedGames.contains(game.id) }
                gameAdapter.updateList(gameList)
                if (selectedGames.isNotEmpty()) {
                    showStartWatchingPrompt()
                }
            }
        }

        viewModel.updateResult.observe(this) { result ->
            result?.resultIfSuccess()?.let { shouldExit ->
                if (shouldExit) {
                    finish()
                }
            }
        }

        // Written on every onCreate to record that the game picker has been shown.
        PrefStore.putValue(true, "game_prefs_shown")
    }

    fun showStartWatchingPrompt() {
        binding.selectGamesButton.text = getString(R.string.start_watching_videos)
        // Started after the text change and before the background swap, so the pending layout
        // change is animated instead of applied at once.
        TransitionManager.beginDelayedTransition(binding.root as ViewGroup, null)
        binding.selectGamesButton.background =
            getDrawable(R.drawable.select_games_bg_enabled)
    }

    fun showSelectGamesPrompt() {
        binding.selectGamesButton.text = getString(R.string.select_games)
        TransitionManager.beginDelayedTransition(binding.root as ViewGroup, null)
        binding.selectGamesButton.background =
            getDrawable(R.drawable.select_games_bg_disabled)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return the newest one, not the one
        // that created the activity.
        setIntent(intent)
    }
}
