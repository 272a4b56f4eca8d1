/*
 * Fetches the explore feed as one Result delivered by an RxJava Single.
 */
package app.explore.data

import app.api.Result
import com.cyderen.base.data.models.ExploreFeedResponse
import io.reactivex.Single

interface ExploreSource {
    fun explore(): Single<Result<ExploreFeedResponse>>
}
