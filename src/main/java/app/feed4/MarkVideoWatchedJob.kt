/*
 * Invoking the job suspends until feedRepository.markAllWatched returns.
 */
package app.feed4

internal class MarkVideoWatchedJob(
    private val viewModel: FeedViewModel,
    private val videoId: String,
) {

    suspend operator fun invoke() {
        viewModel.feedRepository.markAllWatched()
    }
}
