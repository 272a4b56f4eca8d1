/*
 * Loads the ticker and posts it; a null result posts nothing.
 */
package app.leaderboard.prizes

suspend fun getPrizesTicker(viewModel: PrizesViewModel) {
    viewModel.repository.loadTicker()
        ?.let {
            viewModel.mutableTicker.postValue(it)
        }
}
