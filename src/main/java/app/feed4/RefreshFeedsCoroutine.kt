/*
 * Reloads the one repository feed that matches the view model's type and suspends until that
 * reload finishes. Each branch starts a single async child in the receiver scope and then awaits
 * it.
 */
package app.feed4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Refreshes the feed matching the view model's feed type; the following feed only when a user id is known
internal suspend fun CoroutineScope.refreshFeeds(viewModel: FeedViewModel) {
    // A feed type that matches no branch refreshes nothing, and the function returns at once.
    when (viewModel.feedType) {
        FeedType.POPULAR.type -> {
            val popularAsyncCall = arrayListOf(async {
                viewModel.feedRepository.refreshPopularFeed()
            })
            // awaitAll over a one-element list waits for that refresh and rethrows its exception
            // if it fails.
            popularAsyncCall.awaitAll()

        }

        FeedType.FOLLOWING.type -> {
            // A null or empty user id skips the refresh, and the function returns without error.
            if (!viewModel.userRepository.getUserId().isNullOrEmpty()) {
                val followingAsyncCall = arrayListOf(async {
                    viewModel.feedRepository.refreshFollowedFeed()
                })
                followingAsyncCall.awaitAll()
            }
        }

        FeedType.LATEST.type -> {
            val popularAsyncCall = arrayListOf(async {
                viewModel.feedRepository.refreshLatestFeed()
            })
            popularAsyncCall.awaitAll()
        }

        FeedType.AVATARS.type -> {
            val popularAsyncCall = arrayListOf(async {
                viewModel.feedRepository.refreshTrendingFeed()
            })
            popularAsyncCall.awaitAll()
        }

        FeedType.COMMENTS.type -> {

            var commentRepliesAsyncCall = arrayListOf(async {
                // Uses the same feedId that FeedViewModel passed to getVideoCommentsPagedList.
                viewModel.feedRepository.refreshSearchFeed(viewModel.feedId)
            })
            commentRepliesAsyncCall.awaitAll()
        }
    }
}
