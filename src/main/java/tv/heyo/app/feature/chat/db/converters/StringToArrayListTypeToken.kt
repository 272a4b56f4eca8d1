/*
 * Gson type token capturing ArrayList<Any>, the same type as ArrayListObjectTypeToken.
 */
package tv.heyo.app.feature.chat.db.converters

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class StringToArrayListTypeToken : TypeToken<ArrayList<Any>>() {
}
