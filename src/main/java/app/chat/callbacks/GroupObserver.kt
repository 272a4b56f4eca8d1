package app.chat.callbacks

import androidx.lifecycle.Observer
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.models.Group

/**
 * Observes a group's LiveData; once we have the group, store it on
 * the fragment and load the message.
 */
class GroupObserver(
    private val groupKey: String,
    private val fragment: ViewMediaFragment
) : Observer<Any?> {

    override fun onChanged(arg: Any?) {
        val group = arg as Group?
        if (group == null) {
            // fall back to loading the group by its id
            MessageDatabase.loadGroup(
                groupKey,
                ViewMediaResultCallback(fragment, 0)
            )
        } else {
            // The group is stored first so it is already on the fragment when loadMessage starts.
            fragment.group = group
            fragment.loadMessage()
        }
    }
}
