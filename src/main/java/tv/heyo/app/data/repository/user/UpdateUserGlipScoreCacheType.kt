/*
 * Gson TypeToken capturing HashMap<String, Long> for typed cache reads and writes.
 */
package tv.heyo.app.data.repository.user

import com.google.gson.reflect.TypeToken
import java.util.HashMap

private class UpdateUserGlipScoreCacheType : TypeToken<HashMap<String, Long>>()
