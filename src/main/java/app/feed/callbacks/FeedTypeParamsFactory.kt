/*
 * Supplies Koin parameters in a fixed order: feedType first, then the fragment's "feed_id"
 * argument. The argument becomes "" when the arguments are missing or lack that key.
 */
package app.feed.callbacks

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import tv.heyo.app.feature.socialfeed.SocialFeedFragment

class FeedTypeParamsFactory(
    val feedType: String,
    val fragment: SocialFeedFragment,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        val defaultCount = SocialFeedFragment.defaultCount

        return parametersOf(
            feedType,
            fragment.arguments?.getString("feed_id", "") ?: ""
        )
    }

}
