/*
 * Room type converters that parse JSON text columns into string-keyed maps of Long or Boolean
 * values, building a new Gson instance on each call.
 */
package tv.heyo.app.feature.chat.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object MapConverter {

    @TypeConverter
    fun parseLongMap(value: String): Map<String, Long> {
        return Gson().fromJson(value, object : TypeToken<Map<String, Long>>() {}.type)
    }

    @TypeConverter
    fun parseBooleanMap(value: String): Map<String, Boolean> {
        return Gson().fromJson(value, object : TypeToken<Map<String, Boolean>>() {}.type)
    }
}
