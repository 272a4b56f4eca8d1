/*
 * Captures the generic List<LeaderboardData> type at runtime for Gson deserialization.
 */
package tv.heyo.app.feature.w2e.viewmodel

import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.w2e.LeaderboardData

internal class LeaderboardListType : TypeToken<List<LeaderboardData>>()
