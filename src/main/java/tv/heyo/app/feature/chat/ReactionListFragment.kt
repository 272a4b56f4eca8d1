/*
 * Lists the reactions for a single emoji as one page of the reaction pager. onCreate reads a
 * reaction list under "message" and an optional group under "group" from the arguments.
 * onViewCreated then feeds them to a ReactionAdapter. With no arguments, or no list, the
 * RecyclerView gets no adapter and stays empty.
 */
package tv.heyo.app.feature.chat

import app.chat.emoji.ReactionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import glip.gg.R
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message

class ReactionListFragment : Fragment() {

    /**
     * Holds reactions, not messages, despite the field name; it stays null when the argument is
     * absent.
     */
    var messages: ArrayList<Message.Reaction>? = null
    var group: Group? = null
    lateinit var reactionRv: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            messages = it.getParcelableArrayList<Message.Reaction>("message")
            group = it.getParcelable<Group>("group")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_reaction_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reactionRv = view.findViewById(R.id.rv_reaction)

        messages?.let {
            // The adapter receives a read-only copy of the list; group may be null if the pager
            // had none.
            val reactionAdapter = ReactionAdapter(it.toList(), group)
            reactionRv.adapter = reactionAdapter

        }
        // Disables nested scrolling on the list, which sits inside a pager within a bottom sheet.
        ViewCompat.setNestedScrollingEnabled(reactionRv, false)

    }


}
