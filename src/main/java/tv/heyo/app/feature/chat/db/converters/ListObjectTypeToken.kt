/*
 * Gson type token capturing java.util.List<Any>, a list whose elements are untyped.
 */
package tv.heyo.app.feature.chat.db.converters

import com.google.gson.reflect.TypeToken
import java.util.List

class ListObjectTypeToken : TypeToken<List<Any>>() {
}
