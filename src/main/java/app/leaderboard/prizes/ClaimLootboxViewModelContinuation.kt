/*
 * Claims a lootbox through the repository and posts the wrapped result to mutableLootboxPrizes.
 */
package app.leaderboard.prizes

suspend fun PrizesViewModel.claimLootboxFromViewModel(lootboxId: String, prizelootboxId: String?) {
    mutableLootboxPrizes.postValue(app.media3.ConsumableEvent(repository.claimLootbox(lootboxId, prizelootboxId)))
}
