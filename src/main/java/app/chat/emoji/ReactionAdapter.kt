/*
 * A RecyclerView adapter that lists who reacted to a message, one row per Message.Reaction. Each
 * row shows only a sender name, built from the reaction's sentby and the group. The view type is
 * always the same, and the rows have no click handling.
 */
package app.chat.emoji

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import glip.gg.R
import reactionview.ReactionViewBinding
import tv.heyo.app.feature.chat.buildSenderName
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message

/**
 * group may be null, and it is passed on to buildSenderName as given.
 */
class ReactionAdapter(val reactions: List<Message.Reaction>, val group: Group?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return reactions.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reaction_view, parent, false)
        val username = ViewBindings.findChildViewById<View>(view, R.id.username) as TextView?
        if (username == null) {
            // Thrown when the inflated layout has no child with id username.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.username))
        }
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        val layout = view as LinearLayout
        val binding = ReactionViewBinding(layout, username)
        return ReactionViewHolder(binding)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ReactionViewHolder
        val reaction = reactions[position]
        // The text is set on every bind, so a recycled row never keeps another reaction's name.
        holder.binding.username.text =
            buildSenderName(reaction.sentby, group)
    }
    class ReactionViewHolder(val binding: ReactionViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
