/*
 * Binds a compact sound track row from a generic SearchItem, casting it to SoundTracksItem. It
 * sets the title and an optional video count, and loads the track picture into the icon through
 * Glide using per-holder request options.
 */
package app.search.viewholder

import app.common.ui.SearchItemViewHolder
import app.media3.ImageLoadHelper
import app.media3.hide
import app.media3.systemDpToPx
import app.media4.UiUtils
import android.view.View
import app.ui.binding.ItemBindingBase
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.SearchItem
import com.cyderen.base.data.models.search.SoundTracksItem
import glip.gg.R

class SoundTrackViewHolder(val binding: ItemBindingBase)
    : SearchItemViewHolder<SearchItem>(binding.root) {

    /**
     * Built once per holder and reused on every bind. It shows the profile placeholder while
     * loading and again if the load fails.
     */
    val imageRequest: com.bumptech.glide.request.RequestOptions = ImageLoadHelper.createRequestOptions().apply {
        centerCrop()
        placeholder(R.drawable.profile_default_placeholder)
        error(R.drawable.profile_default_placeholder)
    }

    override fun bind(item: SearchItem) {
        val soundItem = item as SoundTracksItem
        // bind music track
        binding.title.text = soundItem.title

        if (soundItem.videos != null) {
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.text =
                binding.subtitle.context.getString(R.string.videos_no, soundItem.videos)
        } else {
            binding.subtitle.hide()
        }
        val picture = soundItem.picture
        // The sanitized picture is center-cropped, then given 2 dp rounded corners, converted to
        // pixels by systemDpToPx.
        if (picture != null) {
            Glide.with(itemView.context)
                    .load(UiUtils.sanitize(picture))
                    .apply(imageRequest)
                    .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(2.systemDpToPx()))
                    .into(binding.icon)
        } else {
            // Clearing cancels any Glide request still pending from an earlier item on this
            // recycled icon, so it cannot later overwrite the placeholder set here.
            Glide.with(itemView.context).clear(binding.icon)
            binding.icon.setImageResource(R.drawable.profile_default_placeholder)
        }
    }

}
