package app.chat.groupmember

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.show2
import app.media3.systemDpToPx
import app.ui.binding.AvatarProfileBinding
import glip.gg.R
import tv.heyo.app.feature.chat.getGroupTitleText
import tv.heyo.app.feature.chat.getMutedGroups
import tv.heyo.app.feature.chat.loadGroupImage
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.styleAvatarBorder

/**
 * Rows come from groups; a null list shows as empty, which also keeps onBindViewHolder from
 * running while groups is null.
 */
class GroupListAdapter2(private val source: String) :
    RecyclerView.Adapter<GroupListAdapter2.GroupViewHolder>() {

    var groups: ArrayList<Group>? = null
    var listener: ((String) -> Unit)? = null

    override fun getItemCount() = groups?.size ?: 0

    override fun getItemId(position: Int): Long {
        // The item id is the hashCode of the group id, so two different ids can map to the same
        // value. A missing list, group or id gives 0.
        return groups?.get(position)?.id?.hashCode()?.toLong() ?: 0L
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = groups!![position]
        val binding = holder.binding
        // Runs pending binding expressions now, so they cannot later overwrite the values set by
        // hand below.
        binding.invalidateAll()
        binding.executePendingBindings()
        val context = holder.itemView.context
        val title = getGroupTitleText(group)
        binding.badgeText.apply {
            text = title
            if (getMutedGroups().contains(group.id)) {
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_mute_chat_icon,
                    0
                )
                compoundDrawablePadding = systemDpToPx(4)
            }
        }

        binding.avatar.apply {
            loadGroupImage(group, this)
            setOnClickListener {
                // This reads holder.listener, which was copied from the adapter when the holder
                // was created. Assigning listener afterwards does not reach holders that already
                // exist.
                holder.listener?.invoke(group.id)
            }
        }

        // Despite the name, this is true when there is no playing status. In that case the latest
        // message or the description is shown instead.
        val showStatus = group.playingStatus.isNullOrEmpty()
        val subtitleText = binding.tvActiveMention
        val nameText = binding.playingStatus
        val statusText = binding.tvGroupSubTitle

        if (!showStatus) {
            nameText.apply {
                visibility = View.VISIBLE
                // A TextView only scrolls a marquee ellipsize while it is selected.
                isSelected = true
                text = group.playingStatus
            }

            statusText.visibility = View.GONE
            subtitleText.hide()
        } else {
            nameText.visibility = View.GONE
            statusText.visibility = View.VISIBLE
            // Show normal description
            if (group.latestMessage.message != "") {
                // Type 1 messages show the bare text with no sender prefix.
                if (group.latestMessage.type == 1) {
                    statusText.text = group.latestMessage.message
                } else {
                    // Example: sender "Ann" and message "hi" give "Ann: hi". The name span covers
                    // 0..3, and the second span covers 3..7, including ": ".
                    val fullText = "${group.latestMessage.sentby.name}: ${group.latestMessage.message}"
                    val spannable = SpannableString(fullText)
                    spannable.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.text_subtitle)
                        ),
                        0,
                        group.latestMessage.sentby.name.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.text_input)
                        ),
                        group.latestMessage.sentby.name.length,
                        spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    statusText.text = spannable
                }
            } else {
                // An empty latest message falls back to the group description.
                statusText.text = group.description
            }

            if (group.hasActiveMention) {
                subtitleText.show2()
            } else {
                subtitleText.hide()
            }
        }

        val unreadCountText = binding.tvUnreadCount
        if (group.unreadCount > 0) {
            unreadCountText.show2()
            unreadCountText.text = "${group.unreadCount}"
        } else {
            unreadCountText.hide()
        }

        val live = binding.tvActiveLivestream
        // An active livestream overrides the story state and always draws the live border.
        if (group.livestream != null && group.livestream!!.active) {
            live.show2()
            binding.avatar.styleAvatarBorder(true, false)
        } else {
            live.hide()
            binding.avatar.styleAvatarBorder(
                group.hasStory,
                group.viewedAllStory
            )
        }
    }

    /**
     * Rebinds only the rows whose group id is in groupsWithStories. ArrayList.contains is linear,
     * so the cost grows with both lists. Any exception is swallowed.
     */
    fun notifyStoryGroupsChanged(groupsWithStories: ArrayList<String>) {
        try {
            groups?.forEachIndexed{index, group ->
                if(groupsWithStories.contains(group.id)){
                    notifyItemChanged(index)
                }
            }
        }catch (exception: java.lang.Exception){

        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GroupViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<AvatarProfileBinding>(
            layoutInflater,
            R.layout.item_group_list,
            parent,
            false
        )
        // source and the current listener are fixed into each holder here.
        return GroupViewHolder(binding, source, listener)
    }

    class GroupViewHolder(
        val binding: AvatarProfileBinding,
        val source: String,
        val listener: ((String) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }
}
