/*
 * Gson type token capturing ArrayList<Any>, a list whose elements are untyped.
 */
package tv.heyo.app.feature.chat.db.converters

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ArrayListObjectTypeToken : TypeToken<ArrayList<Any>>() {
}
