/*
 * Gson type token that captures the generic type Message.Sender at runtime.
 */
package tv.heyo.app.feature.chat.db

import com.google.gson.reflect.TypeToken
import tv.heyo.app.feature.chat.models.Message

class SenderObjectTypeToken : TypeToken<Message.Sender>() {
}
