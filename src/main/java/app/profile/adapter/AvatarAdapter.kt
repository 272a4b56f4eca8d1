/*
 * Shows a list of avatar images in a RecyclerView, loading the first result image of each entry
 * through Glide with a centre crop and 12dp rounded corners. Callers fill avatars directly, and
 * the adapter makes no notify calls of its own, so callers must signal changes themselves. Each
 * bind attaches an AvatarClickListener that reports the entry and its bound position to
 * onAvatarClick.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media3.systemDpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import glip.gg.R
import glip.gg.databinding.MyAvatarItemLayoutBinding
import tv.heyo.app.feature.profile.avatar.AvatarData

class AvatarAdapter(
    val onAvatarClick: (AvatarData, Int) -> Unit
) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {

    class AvatarViewHolder(val binding: MyAvatarItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    internal var avatars = arrayListOf<AvatarData>()


    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {

        val data = avatars[position]

        holder.binding.apply {
            // Index 0 is read without a check, so each AvatarData needs at least one entry in
            // resultImages or the bind throws.
            Glide.with(image)
                .load(data.resultImages[0])
                .placeholder(R.drawable.glip_placeholder_mini)
                .error(R.drawable.glip_placeholder_mini)
                .transform(CenterCrop(), RoundedCorners(systemDpToPx(12)))
                .into(image)

        }
        holder.itemView.setOnClickListener(
            AvatarClickListener(
                this,
                data,
                position
            )
        )

    }

    override fun getItemCount() = avatars.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = MyAvatarItemLayoutBinding.inflate(inflater, parent, false)
        return AvatarViewHolder(binding)
    }


}
