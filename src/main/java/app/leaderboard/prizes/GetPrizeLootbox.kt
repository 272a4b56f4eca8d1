/*
 * Loads a lootbox by id and posts it as the home page; a null result posts nothing.
 */
package app.leaderboard.prizes

suspend fun getPrizeLootbox(
    viewModel: PrizesViewModel,
    lootboxId: String
) {
    viewModel.repository.loadPrizeLootbox(lootboxId)
        ?.let {
            viewModel.mutableHomePage.postValue(it)
        }
}
