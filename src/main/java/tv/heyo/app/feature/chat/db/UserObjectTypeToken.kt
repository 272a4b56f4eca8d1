/*
 * Gson type token that captures the type User at runtime for parsing.
 */
package tv.heyo.app.feature.chat.db

import com.google.gson.reflect.TypeToken
import tv.heyo.app.feature.chat.models.User

class UserObjectTypeToken : TypeToken<User>() {
}
