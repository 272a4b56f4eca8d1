/*
 * Binds each clip path to a row with a 1-based number and a Glide thumbnail, and dims every row
 * except the selected one with an overlay. The selection lives in selectedIndex. A row tap goes
 * through ClipClickListener, which updates selectedIndex, reports the index through onClipSelected
 * and rebinds all rows.
 */
package app.montage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import glip.gg.databinding.ItemMontageClipsBinding

class ClipAdapter(
    val videos: List<String>,
    val onClipSelected: (Int) -> Unit
) : RecyclerView.Adapter<ClipAdapter.ClipViewHolder>() {

    /**
     * Starts at 0, which matches the first clip reported when the adapter is attached.
     */
    var selectedIndex: Int = 0

    override fun getItemCount(): Int = videos.size

    override fun onBindViewHolder(
        holder: ClipViewHolder,
        position: Int
    ) {
        with(holder.binding) {
            tvClipIndex.text = (position + 1).toString()

            val options =
                RequestOptions().transforms(CenterCrop(), RoundedCorners(8))

            Glide.with(ivClipPreview)
                .applyDefaultRequestOptions(options)
                .load(videos[position])
                .into(ivClipPreview)

            // The overlay is hidden only on the row whose position equals selectedIndex, so that
            // clip alone appears undimmed.
            if (selectedIndex == position) {
                hide(viewOverlay)
            } else {
                show(viewOverlay)
            }

            ivClipPreview.setOnClickListener(ClipClickListener(this@ClipAdapter, position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ClipViewHolder {
        val binding = ItemMontageClipsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ClipViewHolder(binding)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Reports clip 0 as chosen as soon as a RecyclerView takes this adapter, before any tap.
        onClipSelected.invoke(0)
    }

    class ClipViewHolder(val binding: ItemMontageClipsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
