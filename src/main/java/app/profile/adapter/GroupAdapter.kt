/*
 * Shows a fixed list of chat groups, given at construction and never replaced. Each row's title,
 * description and image are filled by helpers from the chat feature. A row click passes the group
 * and its bound position to onItemClick.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import glip.gg.databinding.ProfileGroupItemBinding
import tv.heyo.app.feature.chat.getGroupTitleText
import tv.heyo.app.feature.chat.loadGroupImage
import tv.heyo.app.feature.chat.models.Group

/**
 * groups is private and read-only here, so the items shown change only by building a new adapter.
 */
class GroupAdapter(
    val onItemClick: (Group, Int) -> Unit,
    private val groups: List<Group>
) : RecyclerView.Adapter<GroupAdapter.GroupViewHolder>() {

    class GroupViewHolder(val binding: ProfileGroupItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val item = groups[position]

        holder.binding.apply {
            title.text = item.getGroupTitleText()
            desc.text = item.description
            loadGroupImage(item, groupImg)
        }

        holder.itemView.setOnClickListener { onItemClick(item, position) }
    }

    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProfileGroupItemBinding.inflate(inflater, parent, false)
        return GroupViewHolder(binding)
    }


}
