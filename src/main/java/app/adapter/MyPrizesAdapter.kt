/*
 * Lists a user's prizes in two kinds of row. Unclaimed lootboxes get a lootbox image, a tier
 * background and an open button; every other prize gets an image, a title, a claim button and a
 * tick. getItemViewType picks the kind, onCreateViewHolder inflates the matching layout and
 * onBindViewHolder casts to the matching holder, so these three must agree. Button clicks go to
 * dispatcher objects along with the item and the holder, and each holder carries the adapter's
 * ActionListener.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.ViewClickDispatcher
import app.listeners2.ClickDispatcher
import app.media3.getLootboxBackgroundSizes
import app.myprizes.MyPrizeLootboxItemBinding
import app.prizes.MyPrizeItemBinding
import app.rewards.RewardKind
import com.bumptech.glide.load.engine.DiskCacheStrategy as l_2
import com.bumptech.glide.Glide
import glip.gg.R
import tv.heyo.app.data.model.lootbox.MyPrize

class MyPrizesAdapter(
    val actionListener: ActionListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every callback reads this directly, and it has no setter, so changing it does not refresh
     * the list on its own.
     */
    var items: ArrayList<MyPrize> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * claimed must be exactly false: an item whose claimed is null or true, or whose category
     * differs, gets the plain prize row. For example, a lootbox with claimed null is shown as a
     * prize row.
     */
    override fun getItemViewType(position: Int): Int {
        return if(items[position].claimed == false && RewardKind.LOOTBOX.type == items[position].category)
            RewardKind.LOOTBOX.ordinal
        else
            MyPrizeLootboxViewHolder.VIEW_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the type the holder was created for, which matches getItemViewType.
        if(holder.itemViewType == RewardKind.LOOTBOX.ordinal){

            val lootboxHolder = holder as MyPrizeLootboxViewHolder
            val binding = lootboxHolder.binding
            val item = items.get(position)

            binding.run {
                Glide.with(root.context)
                    .load(item.lootBoxImageUrl)
                    .diskCacheStrategy(l_2.ALL)
                    .placeholder(R.drawable.glip_placeholder_mini)
                    .into(boxImg)
                // Open button clicks go to ClickDispatcher with code 7, this holder and the item.
                openLootbox.setOnClickListener ( ClickDispatcher(7, lootboxHolder, item) )
                title.text = item.description
                // Same tier background choice as in LootboxAdapter, with a null type passed as an
                // empty string.
                val (cont, btn) = getLootboxBackgroundSizes(lootboxTier = item.type?:"")
                content.setBackgroundResource(cont)
                openLootbox.setBackgroundResource(btn)
                openLootbox.text = item.buttonText
            }


        }
        else{
            val prizeHolder = (holder as MyPrizeViewHolder)
            val binding = prizeHolder.binding
            val item = items[position]

            binding.run {
                Glide.with(root.context)
                    .load(item.lootImageUrl)
                    .diskCacheStrategy(l_2.ALL)
                    .placeholder(R.drawable.glip_placeholder_mini)
                    .into(prizeImg)
                title.text = item.title
                // The claim button is hidden only when there is no coupon and the prize is neither
                // openChat true nor PHYSICAL. For example, an empty coupon with a PHYSICAL
                // category still shows the button.
                claimPrize.visibility = if ( (item.coupon.isNullOrEmpty() && (item.openChat == true || item.category == RewardKind.PHYSICAL.type ).not())
                    ) View.GONE else View.VISIBLE
                // Must run after the claim button's visibility is set, because the tick shows only
                // for a claimed prize whose button is not visible.
                tick.visibility = if(item.claimed == true && claimPrize.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                claimPrize.text = item.buttonText

                // Claim clicks go to ViewClickDispatcher with code 6, the item and this holder.
                claimPrize.setOnClickListener( ViewClickDispatcher(6, item, prizeHolder) )
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Chooses the layout from the type returned by getItemViewType; both branches inflate
        // without attaching.
        if(viewType == RewardKind.LOOTBOX.ordinal){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.my_prize_lootbox_item, parent, false)
            // Remembers the view that is looked up, so a missing one can be reported by name
            var missingId = R.id.box_img
            val boxImg = ViewBindings.findChildViewById<View>(view, R.id.box_img) as ImageView?
            if (boxImg != null) {
                missingId = R.id.content
                val content = ViewBindings.findChildViewById<View>(view, R.id.content) as LinearLayout?
                if (content != null) {
                    missingId = R.id.open_lootbox
                    val openLootbox = ViewBindings.findChildViewById<View>(view, R.id.open_lootbox) as TextView?
                    if (openLootbox != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                        if (title != null) {
                            // Built once all four children exist; the root must be a FrameLayout.
                            val binding = MyPrizeLootboxItemBinding(view as FrameLayout, boxImg, content, openLootbox, title)
                            return MyPrizeLootboxViewHolder(binding, actionListener)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.my_prize_list_item, parent, false)
            // Remembers the view that is looked up, so a missing one can be reported by name
            var missingId = R.id.claim_prize
            val claimPrize = ViewBindings.findChildViewById<View>(view, R.id.claim_prize) as TextView?
            if (claimPrize != null) {
                missingId = R.id.prize_img
                val prizeImg = ViewBindings.findChildViewById<View>(view, R.id.prize_img) as ImageView?
                if (prizeImg != null) {
                    missingId = R.id.tick
                    val tick = ViewBindings.findChildViewById<View>(view, R.id.tick) as ImageView?
                    if (tick != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                        if (title != null) {
                            // Built once all four children exist; the root must be a
                            // ConstraintLayout.
                            val binding = MyPrizeItemBinding(view as ConstraintLayout, claimPrize, prizeImg, tick, title, 2)
                            return MyPrizeViewHolder(binding, actionListener)
                        }
                    }
                }
            }
            // Names the first missing child of the prize row before failing.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * Callbacks for a prize; the adapter only hands this to its holders and never calls it itself.
     */
    interface ActionListener{
        fun onOpenLootbox(prize: MyPrize)
        fun onClaimPrize(prize: MyPrize)
        fun onPrizeAction(prize: MyPrize)
    }


}
