/*
 * Holds the game list and the favourites update state as LiveData for a game selection screen.
 * fetchGameList emits Loading and then the provider's Result. updateGames sends the chosen ids to
 * the updater and publishes its Result in updateResult.
 */
package app.gameselection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.domain.games.FavoritesUpdater
import app.domain.games.GameListProvider
import com.cyderen.base.data.models.Game
import kotlinx.coroutines.launch

class GameSelectionViewModel(
    private val getCurrentGameSelectionUseCase: GameListProvider,
    private val updateGameSelectionUseCase: FavoritesUpdater,
) : ViewModel() {

    private val _games = MutableLiveData<Result<List<Game>>>()
    val games: MutableLiveData<Result<List<Game>>>
        get() {
            return _games
        }

    private val _updateResult = MutableLiveData<Result<Boolean>>()
    val updateResult: MutableLiveData<Result<Boolean>>
        get() {
            return _updateResult
        }

    fun fetchGameList() {
        // viewModelScope runs on the main thread, so setting value directly is allowed, and the
        // job is cancelled when the model is cleared.
        viewModelScope.launch {
            _games.value = Result.Loading
            _games.value = getCurrentGameSelectionUseCase.getGames()
        }
    }


    fun updateGames(games: Set<String>) {
        viewModelScope.launch {
            _games.value = Result.Loading
            _updateResult.value = updateGameSelectionUseCase.updateFavorites(games)
        }
    }

}
