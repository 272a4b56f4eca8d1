/*
 * Gives Gson a TypeToken for UsageStatsRequestBody, visible only in this file.
 */
package tv.heyo.app.feature.web

import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.w2e.UsageStatsRequestBody

private class UsageStatsTypeToken : TypeToken<UsageStatsRequestBody>()
