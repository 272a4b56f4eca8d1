/*
 * Lists avatar styles, each with a rounded thumbnail, a title and a tick on the selected one, and
 * reports taps through onStyleClick. Callers replace styles and set selectedIndex. The adapter
 * reads both while binding but never changes them, so a new selection appears only on rows that
 * are bound again. Taps go through an AvatarStyleClickListener that carries the item and its
 * bind-time position.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.show
import app.media3.systemDpToPx
import avatarbinding.AvatarStyleItemBinding
import com.bumptech.glide.Glide
import glip.gg.R
import tv.heyo.app.feature.profile.avatar.AvatarStyleData

class AvatarStyleAdapter(val onStyleClick: (AvatarStyleData, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    var styles: List<AvatarStyleData> = emptyList()
    /**
     * NO_POSITION matches no row, so at first no tick is shown.
     */
    var selectedIndex = RecyclerView.NO_POSITION
    override fun getItemCount() = styles.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AvatarStyleViewHolder
        val item = styles[position]
        holder.binding.apply {
            // The check uses the holder's current bindingAdapterPosition; e.g. selectedIndex 2
            // marks only the row now bound at adapter position 2.
            val isSelected = selectedIndex == holder.bindingAdapterPosition

            Glide.with(styleImg)
                .load(item.image?.firstOrNull() ?: "")
                .placeholder(R.drawable.glip_placeholder_mini)
                .error(R.drawable.glip_placeholder_mini)
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(systemDpToPx(12)))
                .into(styleImg)

            styleName.text = item.title
            // The row's selected state and the tick's visibility both follow isSelected, and the
            // else branch hides the tick so a recycled row does not keep it.
            holder.itemView.isSelected = isSelected

            if (isSelected){
                tick.show()
            }else {
                tick.hide()
            }
        }
        // The position is captured at bind time and passed on unchanged when the row is tapped.
        holder.itemView.setOnClickListener(AvatarStyleClickListener(this, item, position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.avatar_style_item_layout, parent, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.background
        // Lookups run in order and each success moves missingId forward; e.g. if only tick is
        // missing, the message names tick.
        val background: View? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.background)
        if (background != null) {
            missingId = R.id.style_img
            val styleImg: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.style_img)
            if (styleImg != null) {
                missingId = R.id.style_name
                val styleName: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.style_name)
                if (styleName != null) {
                    missingId = R.id.tick
                    val tick: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tick)
                    if (tick != null) {
                        val binding = AvatarStyleItemBinding(view as ConstraintLayout, background, styleImg, styleName, tick)
                        return AvatarStyleViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class AvatarStyleViewHolder(val binding: AvatarStyleItemBinding): RecyclerView.ViewHolder(binding.root) {}
}
