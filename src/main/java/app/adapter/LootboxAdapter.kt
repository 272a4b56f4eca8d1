/*
 * Lists lootboxes; each row shows an image, texts, an optional footer, a nested list of prizes and
 * a background chosen by tier. Callbacks read the public lootboxes list directly. Rows are built
 * from lootbox_list_item, and taps on the button area go through ItemClickListener back to
 * onLootboxClick with the lootbox and its current position.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import app.media3.getLootboxBackgroundSizes
import app.media3.hide
import app.media3.show
import app.ui.binding.ListItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy as l_2
import com.bumptech.glide.Glide
import glip.gg.R
import tv.heyo.app.data.model.lootbox.Lootbox

class LootboxAdapter(
    val onLootboxClick: (Lootbox, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * A plain property with no setter, so assigning a new list does not by itself refresh the
     * RecyclerView.
     */
    var lootboxes: List<Lootbox> = emptyList()

    override fun getItemCount(): Int {
        return lootboxes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only LootboxViewHolder is created here, so this cast holds for every holder coming from
        // onCreateViewHolder.
        val binding = (holder as LootboxViewHolder).binding
        val item = lootboxes[position]
        // The shared row binding names the views by position: icon = box_img, container = button,
        // title = button_txt, content = container, list = prize_list, footer = title,
        // status = tv_footer.
        with(binding){
            footer.text = item.title
            subtitle.text = item.description
            // Glide caches both the source and the decoded images on disk and shows the
            // placeholder until loading finishes.
            Glide.with(root.context)
                .load(item.imageUrl)
                .diskCacheStrategy(l_2.ALL)
                .placeholder(R.drawable.glip_placeholder_mini)
                .into(icon)


            // Each bind builds a new LootboxPrizeAdapter over the row's prizes; nothing is set
            // when the list is null.
            item.lootPrizes?.let { prizes ->
                val prizesAdapter = LootboxPrizeAdapter(prizes)
                (list as RecyclerView).adapter = prizesAdapter
            }
            val tvFooter = status as TextView
            // A null or empty footer hides the view. Otherwise the view is shown again, which a
            // recycled row that had it hidden needs.
            if (item.footer.isNullOrEmpty()) {
                tvFooter.hide()
            }
            else{
                tvFooter.show()
                tvFooter.text = item.footer
            }

           title.text = item.buttonText

            // Type 0 makes the listener call onLootboxClick with the holder's position at the
            // moment of the click.
            val clickListener = ItemClickListener(this@LootboxAdapter, item, holder, 0)
            container.setOnClickListener(clickListener)

            // A null type is passed as an empty string. The returned pair holds drawable resource
            // ids for the content area and the button.
            val (cont, btn) = getLootboxBackgroundSizes(lootboxTier = item.type?:"")
            content.setBackgroundResource(cont)
            container.setBackgroundResource(btn)

        }
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lootbox_list_item, parent, false)
        // Remembers the view that is looked up, so a missing one can be reported by name
        var missingId = R.id.box_img
        val boxImg = ViewBindings.findChildViewById<View>(view, R.id.box_img) as ImageView?
        if (boxImg != null) {
            missingId = R.id.button
            val button = ViewBindings.findChildViewById<View>(view, R.id.button) as LinearLayout?
            if (button != null) {
                missingId = R.id.button_txt
                val buttonTxt = ViewBindings.findChildViewById<View>(view, R.id.button_txt) as TextView?
                if (buttonTxt != null) {
                    missingId = R.id.container
                    val container = ViewBindings.findChildViewById<View>(view, R.id.container) as LinearLayout?
                    if (container != null) {
                        missingId = R.id.prize_list
                        val prizeList = ViewBindings.findChildViewById<View>(view, R.id.prize_list) as RecyclerView?
                        if (prizeList != null) {
                            missingId = R.id.subtitle
                            val subtitle = ViewBindings.findChildViewById<View>(view, R.id.subtitle) as TextView?
                            if (subtitle != null) {
                                missingId = R.id.title
                                val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                                if (title != null) {
                                    missingId = R.id.tv_footer
                                    val tvFooter = ViewBindings.findChildViewById<View>(view, R.id.tv_footer) as TextView?
                                    if (tvFooter != null) {
                                        // Built only once all eight children exist; the root must
                                        // be a FrameLayout.
                                        val binding = ListItemBinding(view as FrameLayout, boxImg, button, buttonTxt,
                                            container, prizeList, subtitle, title, tvFooter)
                                        return LootboxViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first child that could not be found before failing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * ItemClickListener casts the holder to this type to read its binding position.
     */
    class LootboxViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)

}
