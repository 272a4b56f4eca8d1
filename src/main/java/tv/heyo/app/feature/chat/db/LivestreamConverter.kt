/*
 * Turns a stored JSON string back into a Livestream for Room, using Gson.
 */
package tv.heyo.app.feature.chat.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tv.heyo.app.feature.chat.models.Livestream

object LivestreamConverter {
    @TypeConverter
    @JvmStatic
    fun objectToString(value: String):
            Livestream? {
        // If the JSON is malformed, Gson throws.
        val type = object : TypeToken<Livestream>() {}.type
        return Gson().fromJson(value, type)
    }
}
