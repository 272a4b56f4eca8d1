/*
 * Keys a cached feed by category, optional component and order, compared by value.
 */
package app.feed.cache

import app.feed.model.FeedCategory
import app.feed.model.FeedOrder

data class FeedCacheKey(val feedType: FeedCategory, val componentId: String?, val feedOrder: FeedOrder) :
    FeedCacheEntry()
