/*
 * Claims a share code through the repository and hands its Boolean result to onResult.
 */
package app.leaderboard.prizes

suspend fun claimShareGc(
    viewModel: PrizesViewModel,
    shareCode: String,
    onResult: (Boolean) -> Unit
) {
    val result = viewModel.repository.claimShare(shareCode)
    onResult(result)
}
