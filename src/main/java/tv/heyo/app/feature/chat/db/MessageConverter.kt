/*
 * Room type converter that turns a JSON text column back into a Message object by parsing it with
 * Gson.
 */
package tv.heyo.app.feature.chat.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tv.heyo.app.feature.chat.models.Message

object MessageConverter {

    @TypeConverter
    fun parseMessage(value: String): Message {
        return Gson().fromJson(value, object : TypeToken<Message>() {}.type)
    }
}
