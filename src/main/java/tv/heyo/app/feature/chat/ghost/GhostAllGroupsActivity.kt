/*
 * Screen that lists up to 300 Firestore groups whose type is 1, ordered by the latest message's
 * timestamp from newest to oldest, and opens a group's message list in "ghost" mode when a row is
 * tapped. In onCreate the layout is inflated and checked, the vertical list and adapter are set
 * up, a loading indicator is shown, and the query starts. The query's result goes to a
 * ForwardingSuccessListener that wraps an ActionDispatcher bound to this activity.
 */
package tv.heyo.app.feature.chat.ghost

import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks5.ActionDispatcher
import com.google.firebase.firestore.Query
import glip.gg.R
import app.chat.groupmember.GroupListAdapter2
import app.jaldavel.ForwardingSuccessListener
import app.media3.RecyclerClickBinder
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.showLoading
import tv.heyo.app.glip.IntentLauncher

class GhostAllGroupsActivity : BaseActivity() {

    /** The layout's views: its root and the groups list. */
    class Binding(val rvAllGroups: RecyclerView, val root: ConstraintLayout)

    lateinit var binding: Binding
    lateinit var adapter: GroupListAdapter2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.ghost_activity_all_groups, null, false)
        // The lookup returns null when the ID is absent, so the check fails at once and names the
        // missing resource.
        val rvAllGroups = ViewBindings.findChildViewById<View>(view, R.id.rvAllGroups) as RecyclerView?
        if (rvAllGroups == null) {
            val resourceName = view.resources.getResourceName(R.id.rvAllGroups)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Layout binding: root is the root layout, rvAllGroups the groups list
        binding = Binding(rvAllGroups, view as ConstraintLayout)
        setContentView(binding.root)

        binding.rvAllGroups.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvAllGroups.setItemAnimator(null)

        adapter = GroupListAdapter2("ghost")
        // Stable IDs have to be set before the adapter is attached below, because RecyclerView
        // rejects this call once the adapter has observers.
        adapter.setHasStableIds(true)

        showLoading(this, getString(R.string.loading))

        // Firestore needs a composite index for an equality filter on type combined with ordering
        // on latestMessage.timestamp.
        val query: Query = getFirestore()
                .collection("groups")
                .whereEqualTo("type", 1)
                .orderBy("latestMessage.timestamp", Query.Direction.DESCENDING)
                .limit(300)

        // The fetch runs asynchronously, so the adapter is attached before any results arrive.
        query.get().addOnSuccessListener(
                ForwardingSuccessListener(5, ActionDispatcher(this, 4))
        )
        binding.rvAllGroups.setAdapter(adapter)

        val recyclerView = binding.rvAllGroups
        recyclerView.addOnChildAttachStateChangeListener(RecyclerClickBinder(recyclerView, object : RecyclerClickBinder.ItemClickListener {
            override fun onItemClick(i: Int, view: View) {
                // The tapped position indexes adapter.groups directly, and the !! throws if groups
                // is still null.
                val group: Group = adapter.groups!!.get(i)
                IntentLauncher.openMessageList(
                        this@GhostAllGroupsActivity,
                        MessageListActivity.ChatArgs(
                                group,
                                "ghost")
                )
            }
        }))

    }

    companion object {
        const val initialValue: Int = 0
    }
}
