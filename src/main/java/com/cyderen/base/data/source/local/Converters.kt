/*
 * Room type converters that read a millisecond Long back as a Date, and a JSON array string as an
 * ArrayList or List of strings. Each converter returns null for null input.
 */
package com.cyderen.base.data.source.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

object Converters {
    @TypeConverter
    @JvmStatic
    fun toDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    @JvmStatic
    fun toStringArrayList(optionString: String?): ArrayList<String>? {
        val gson = Gson()
        return gson.fromJson(
            optionString,
            object : TypeToken<ArrayList<String>>() {}.type
        )
    }

    @TypeConverter
    @JvmStatic
    fun toList(optionString: String?): List<String>? {
        val gson = Gson()
        return gson.fromJson(
            optionString,
            object : TypeToken<List<String>>() {}.type
        )
    }
}
