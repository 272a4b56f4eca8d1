/*
 * Subclassing TypeToken lets Gson read its type argument, here Any.
 */
package tv.heyo.app.util

import com.google.gson.reflect.TypeToken

class FromJsonTypeToken : TypeToken<Any>() {
}
