/*
 * Captures ExploreFeedResponse as a full generic type token for Gson deserialization.
 */
package tv.heyo.app.feature.search.ui

import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.ExploreFeedResponse

class ExploreVideoViewModelGetVideos1 :
    TypeToken<ExploreFeedResponse>()
