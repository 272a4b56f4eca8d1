/*
 * Shows a list of groups, each with a check icon, and lets the user select several of them. The
 * groups list is both the data and the order shown: GroupItemClickListener flips a group's
 * isSelected flag, and then swapGroups reorders the list in place and reports the move.
 * selectedGroupIds holds the ids of the selected groups, and its size marks where the selected
 * block at the top ends. onBindViewHolder adds the ids of groups that are already marked selected,
 * so pre-selected groups join the set once their rows are bound.
 */
package app.chat.groupmember

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.logging.AppLogger
import app.ui.binding.ViewGroupHolder
import de.hdodenhof.circleimageview.CircleImageView
import glip.gg.R
import tv.heyo.app.feature.chat.getGroupTitleText
import tv.heyo.app.feature.chat.loadGroupImage
import tv.heyo.app.feature.chat.models.Group
import java.util.Collections

class GroupSelectionAdapter(
    val groups: ArrayList<Group>,
    val onGroupClick: (Group) -> Unit
) : RecyclerView.Adapter<GroupSelectionAdapter.GroupSelectionViewHolder>() {

    /**
     * Because this is a set, adding an id that is already present leaves the size unchanged, which
     * keeps the size usable as a list index.
     */
    val selectedGroupIds = hashSetOf<String>()

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupSelectionViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mobile_glipper_item_view, parent, false)

        // Id of the first required child view that could not be found
        var missingId = R.id.desc
        // Each lookup runs only if the previous one found its view, and missingId is advanced just
        // before each lookup, so the exception names the first absent id.
        val desc = ViewBindings.findChildViewById<TextView>(view, R.id.desc)
        if (desc != null) {
            missingId = R.id.icon
            val icon = ViewBindings.findChildViewById<CircleImageView>(view, R.id.icon)
            if (icon != null) {
                missingId = R.id.name
                val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                if (name != null) {
                    missingId = R.id.selected_image_view
                    val selectedImageView =
                        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.selected_image_view)
                    if (selectedImageView != null) {
                        // The root view is cast to LinearLayout, so a layout with a different root
                        // type throws ClassCastException here.
                        val layout = view as LinearLayout
                        return GroupSelectionViewHolder(
                            ViewGroupHolder(layout, desc, icon, name, selectedImageView, 0)
                        )
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: GroupSelectionViewHolder, position: Int) {
        val group = groups[position]

        if (group.isSelected && !selectedGroupIds.contains(group.id)) {
            selectedGroupIds.add(group.id)
        }

        val binding = holder.binding

        loadGroupImage(group, binding.leftView as ImageView)
        binding.topView.run {
            // For type 2, the bookmark image replaces the one loadGroupImage just set, and topView
            // is shown; every other type hides topView.
            if (group.type == 2) {
                (binding.leftView as ImageView).setImageResource(R.drawable.ic_bookmark_grey)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        (binding.rightView as TextView).text = getGroupTitleText(group)
        (binding.bottomView as ImageView).setImageResource(
            if (group.isSelected) R.drawable.ic_game_selected else R.drawable.ic_game_unselected
        )
        // A new listener is created on every bind, capturing the current group and holder, so a
        // rebound row acts on the group it now shows.
        binding.container.setOnClickListener(
            GroupItemClickListener(
                group,
                binding,
                this,
                holder
            )
        )
    }

    class GroupSelectionViewHolder(val binding: ViewGroupHolder) :
        RecyclerView.ViewHolder(binding.container)

    fun swapGroups(fromPosition: Int, toPosition: Int){
        /**
         * Both positions must lie within groups; Collections.swap throws IndexOutOfBoundsException
         * otherwise.
         */
        Collections.swap(groups, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)

        AppLogger.log("YOLO - swapping from $fromPosition to $toPosition")
    }
}
