/*
 * Resolves every resource id at construction, keeping the strings in argument order.
 */
package app.util2

import android.content.Context

class ResourceStrings(private val context: Context, vararg ids: Int) {

    val strings = Array(ids.size) { "" }

    init {
        ids.forEachIndexed { index, id ->
            strings[index] = context.getString(id)
        }
    }
}
