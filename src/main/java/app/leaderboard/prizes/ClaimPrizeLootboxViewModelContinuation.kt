/*
 * Claims a prize lootbox by spin id and posts the wrapped result to mutableLootboxPrizes.
 */
package app.leaderboard.prizes

suspend fun PrizesViewModel.claimPrizeLootboxFromViewModel(spinId: String) {
    mutableLootboxPrizes.postValue(app.media3.ConsumableEvent(repository.claimPrizeLootbox(spinId)))
}
