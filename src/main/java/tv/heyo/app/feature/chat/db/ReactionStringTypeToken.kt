/*
 * Gson type token capturing Message.Reaction, the same type as ReactionObjectTypeToken.
 */
package tv.heyo.app.feature.chat.db

import com.google.gson.reflect.TypeToken
import tv.heyo.app.feature.chat.models.Message

class ReactionStringTypeToken : TypeToken<Message.Reaction>() {
}
