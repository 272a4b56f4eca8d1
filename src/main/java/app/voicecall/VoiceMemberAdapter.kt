/*
 * Binds each VoiceCallMember of the members list to one inflated row that shows the name, the
 * avatar with its badge, a mute icon and a status. A row is faded while the member is being called
 * and shows a mute icon only once the member is connected. It shows a speaking label in a separate
 * color in place of the raw status.
 */
package app.voicecall

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.show
import app.ui.binding.ItemVoiceCallMemberBinding
import glip.gg.R
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.chat.buildUserName
import tv.heyo.app.feature.chat.getProfileImageUrl
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.chat.setupAvatarBadge

class VoiceMemberAdapter : RecyclerView.Adapter<VoiceMemberAdapter.MemberViewHolder>() {

    /**
     * Replacing or changing this list does not notify the adapter by itself, because
     * onBindViewHolder and getItemCount read it directly.
     */
    var members: ArrayList<VoiceCall.VoiceCallMember> = arrayListOf()

    class MemberViewHolder(val binding: ItemVoiceCallMemberBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val binding: ItemVoiceCallMemberBinding = ItemVoiceCallMemberBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MemberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = members[position]
        holder.binding.apply {
            tvUserName.text = buildUserName(member.user, null)
            // Members that are still being called are shown faded
            if (member.status == "calling") {
                rootContainerLayout.alpha = 0.2f
            } else {
                rootContainerLayout.alpha = 1.0f
            }
            if (member.status == "connected") {
                icMuteStatus.show()
                // Muted members get the ic_mic_off icon, and unmuted ones get the greyed variant.
                icMuteStatus.setImageResource(if (member.muted) R.drawable.ic_mic_off else R.drawable.ic_mic_off_greyed)
            } else {
                icMuteStatus.hide()
            }
            // Speaking takes precedence, so a speaking member's raw status string is not shown.
            if (member.speaking) {
                tvUserStatus.text = tvUserStatus.context.getString(R.string.speaking)
                tvUserStatus.setTextColor(Color.parseColor("#4A7DFF"))
            } else {
                tvUserStatus.text = member.status
                tvUserStatus.setTextColor(Color.parseColor("#7A7F9E"))
            }
            val url = getProfileImageUrl(member.user.uid)
            // The avatar URL and the badge both come from the user's uid.
            loadImageWithOptions(url, profileImage)
            profileImage.setupAvatarBadge(member.user.uid, false)
        }
    }

    override fun getItemCount(): Int {
        return members.size
    }

}
