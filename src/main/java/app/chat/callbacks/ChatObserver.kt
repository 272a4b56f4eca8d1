/*
 * Handles LiveData updates for two screens. For kind 0, value is a group id and context is a
 * callback that receives the group. A null group triggers a database load that passes its result,
 * or null, to the same callback. For any other kind, a non-null list of payers selects the payer
 * at the activity's position, keeps it in the shared ref and replaces the adapter's jobs with its
 * job list.
 */
package app.chat.callbacks

import androidx.lifecycle.Observer
import com.cyderen.base.data.models.w2e.Payer
import kotlin.jvm.internal.Ref
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.w2e.ui.W2EJobListActivity
import java.io.Serializable

/**
 * Observer shared by two screens; [kind] 0 delivers a group (loading it when the cached value is
 * missing), any other kind shows the jobs of the selected payer.
 */
class ChatObserver(val value: Serializable, val context: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                value as String
                context as (Group?) -> Unit
                val group = t as Group?
                if (group == null) {
                    MessageDatabase.loadGroup(
                        value,
                        GroupListCallback(0, context)
                    )
                } else {
                    context.invoke(group)
                }
            }
            else -> {
                value as Ref.ObjectRef<Payer>
                context as W2EJobListActivity
                if (t != null) {
                    val payers = t as? List<Payer>
                    if (payers != null) {
                        // An index past the end of the list throws, and a null jobList throws at
                        // the !! below.
                        value.element = payers[context.position]
                        context.adapter.jobs = value.element.jobList!!
                        context.adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
