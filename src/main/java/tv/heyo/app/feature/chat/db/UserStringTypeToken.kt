/*
 * Gson type token capturing User, the same type as UserObjectTypeToken.
 */
package tv.heyo.app.feature.chat.db

import com.google.gson.reflect.TypeToken
import tv.heyo.app.feature.chat.models.User

class UserStringTypeToken : TypeToken<User>() {
}
