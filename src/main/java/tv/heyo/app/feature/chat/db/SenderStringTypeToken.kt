/*
 * Gson type token capturing Message.Sender, the same type as SenderObjectTypeToken.
 */
package tv.heyo.app.feature.chat.db

import com.google.gson.reflect.TypeToken
import tv.heyo.app.feature.chat.models.Message

class SenderStringTypeToken : TypeToken<Message.Sender>() {
}
