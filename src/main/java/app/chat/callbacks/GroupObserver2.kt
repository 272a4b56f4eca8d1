/*
 * Sets the fragment's groupOverride from an emitted group; on null, it loads group id through
 * MessageDatabase and passes the result to DispatchFunction kind 7 with the fragment.
 */
package app.chat.callbacks

import androidx.lifecycle.Observer
import app.callbacks5.DispatchFunction
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.models.Group

class GroupObserver2(private val id: String, private val fragment: ViewMediaFragment) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        val group = data as Group?
        if (group == null) {
            MessageDatabase.loadGroup(id) { DispatchFunction(fragment, 7).invoke(it) }
        } else {
            fragment.groupOverride = group
        }
    }
}
