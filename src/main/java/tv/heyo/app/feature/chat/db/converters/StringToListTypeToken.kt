/*
 * Gson type token capturing java.util.List<Any>, the same type as ListObjectTypeToken.
 */
package tv.heyo.app.feature.chat.db.converters

import com.google.gson.reflect.TypeToken
import java.util.List

class StringToListTypeToken : TypeToken<List<Any>>() {
}
