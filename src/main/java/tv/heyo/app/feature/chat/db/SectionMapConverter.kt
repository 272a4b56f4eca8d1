/*
 * Room type converter that parses a JSON text column into a map from string keys to ChatSection,
 * or null.
 */
package tv.heyo.app.feature.chat.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tv.heyo.app.feature.chat.models.ChatSection

object SectionMapConverter {

    @TypeConverter
    fun parseSectionMap(value: String): Map<String, ChatSection>? {
        // An empty column never reaches Gson and reads as null, so callers must handle null.
        if (value == "")
            return null

        return Gson().fromJson(
                value,
                object : TypeToken<Map<String, ChatSection>>() {}.type
        )
    }
}
