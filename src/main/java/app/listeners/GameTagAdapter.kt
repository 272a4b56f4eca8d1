/*
 * Shows game tags in a RecyclerView, each as a Glide-loaded image with a text label. Callers
 * assign tags directly and must notify the adapter themselves, because the property has a plain
 * setter. onCreateViewHolder inflates each row and looks up its two child views. onBindViewHolder
 * then fills those views from the tag at that position.
 */
package app.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.CompositeBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import glip.gg.R
import tv.heyo.app.feature.btx.GameTagData

class GameTagAdapter : RecyclerView.Adapter<GameTagAdapter.GameTagViewHolder>() {

    class GameTagViewHolder(
        val binding: CompositeBinding
    ) : RecyclerView.ViewHolder(binding.root as FrameLayout)

    var tags: List<GameTagData> = emptyList()

    override fun getItemCount(): Int {
        return tags.size
    }

    /**
     * Images are cached on disk in both original and transformed forms (DiskCacheStrategy.ALL),
     * and a translucent placeholder shows until each one loads.
     */
    override fun onBindViewHolder(holder: GameTagViewHolder, position: Int) {
        val game = tags[position]
        with(holder.binding)
        {
            (text as TextView).text = game.text
            // The image goes into image and the text into text, matching the order set
            // in onCreateViewHolder.
            Glide.with((root as FrameLayout).context)
                .load(game.image)
                .placeholder(R.drawable.translucent_rounded)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image as ImageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameTagViewHolder {
        // attachToRoot is false because RecyclerView attaches the rows itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.btx_game_tag_item, parent, false)
        // missingId follows whichever view is being looked up, so the exception below names the
        // first one missing: image if image is absent, text if only text is.
        var missingId = R.id.image
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
        if (image != null) {
            missingId = R.id.text
            val text = ViewBindings.findChildViewById<TextView>(view, R.id.text)
            if (text != null) {
                // The root is cast to FrameLayout, so the inflated layout's root must be one.
                val binding = CompositeBinding(7, view as FrameLayout, image, text)
                return GameTagViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
