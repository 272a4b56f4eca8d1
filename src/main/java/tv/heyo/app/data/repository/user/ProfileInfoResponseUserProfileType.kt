/*
 * Gson TypeToken capturing UserProfile for typed deserialization and cache access.
 */
package tv.heyo.app.data.repository.user

import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.UserProfile

private class ProfileInfoResponseUserProfileType : TypeToken<UserProfile>()
