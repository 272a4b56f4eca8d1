/*
 * Room type converters that move a string-keyed map of User between JSON text and objects with
 * Gson, parsing in one method and serializing in the other.
 */
package tv.heyo.app.feature.chat.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tv.heyo.app.feature.chat.models.User

object UserConverter {

    @TypeConverter
    fun parseUserMap(value: String): Map<String, User> {
        return Gson().fromJson(
                value,
                object : TypeToken<Map<String, User>>() {}.type
        )
    }

    @TypeConverter
    fun serializeUserMap(value: Map<String, User>): String {
        // Serialization uses the same declared map type as parsing.
        return Gson().toJson(value, object : TypeToken<Map<String, User>>() {}.type)
    }
}
