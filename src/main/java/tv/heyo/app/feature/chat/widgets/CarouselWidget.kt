/*
 * Shows a titled, horizontally paged carousel of the items in CarouselWidgetData. setupWidget sets
 * the title, gives the items to CarouselAdapter, and styles the pager so part of the next page
 * shows past the right edge with a gap between pages. For each item, the adapter loads its
 * thumbnail and sets a click listener built from the item, its position and the adapter itself. It
 * also shows or hides the author row and the play icon.
 */
package tv.heyo.app.feature.chat.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import com.cyderen.base.data.models.banner.CarouselWidgetData
import com.cyderen.base.data.models.banner.CarouselWidgetItem
import viewbinding.CarouselPageBinding as W2EJobListBinding
import app.media3.dpToPx
import app.media3.hide
import app.media3.show
import glip.gg.R
import app.banner.CarouselClickListener
import tv.heyo.app.feature.chat.buildNameSpanWithBadges
import tv.heyo.app.feature.chat.getProfileImageUrl
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.chat.setupAvatarBadge
import viewbinding.WidgetCarouselBinding

class CarouselWidget @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    val binding = WidgetCarouselBinding.inflate(LayoutInflater.from(context),this,true)

    fun setupWidget(data: CarouselWidgetData){
     // A null title hides the header. Any other value, including empty text, shows it.
     if(data.title == null){
         binding.tvTitle.hide()
     }else{
         binding.tvTitle.show()
         binding.tvTitle.text = data.title
     }
        binding.viewPager.adapter = CarouselAdapter(data.items)
        binding.viewPager.clipChildren = false
        binding.viewPager.offscreenPageLimit = 2
        val nextItemVisibleBy = resources.getDimensionPixelSize(R.dimen.dp_20)
        // Padding only on the right, together with clipChildren turned off, lets the next page
        // appear in the dp_20 strip at the right edge.
        binding.viewPager.setPadding(0,0,nextItemVisibleBy,0)
        val currentItemHorizontalMargin = resources.getDimensionPixelSize(R.dimen.dp_4)
        // MarginPageTransformer puts dp_4 of space between neighbouring pages as they scroll.
        val pageTransformer = MarginPageTransformer(currentItemHorizontalMargin.toInt())
        binding.viewPager.setPageTransformer(pageTransformer)
    }

class CarouselAdapter(
    val items: List<CarouselWidgetItem>
) : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val view = W2EJobListBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return CarouselViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        val item = items[position]
        val imageUrl = item.imageUrl
        loadImageWithOptions(imageUrl, holder.binding.ivThumbnail, animate = true, cornerRadius = 6)
        holder.binding.tvTitle.text = item.title

        holder.binding.root.setOnClickListener(CarouselClickListener(item,position,0,this))

        // Both branches set visibility because view holders are recycled, so an item without a
        // userName must hide a row that an earlier item may have shown. A null userId falls back
        // to an empty string for the name, avatar and badge.
        if(item.userName != null){
            holder.binding.userInfoView.show()
            holder.binding.tvUserName.text = buildNameSpanWithBadges(item.userId ?: "",item.userName ?: "",false,false)
            getProfileImageUrl(item.userId ?: "").let { url ->
                holder.binding.ivUserProfile.apply {
                    loadImageWithOptions(url, this)
                    setupAvatarBadge(item.userId ?: "", false)
                }
            }
        }else{
            holder.binding.userInfoView.hide()
        }

        // Only the exact type string "clip" shows the play icon.
        val isClip = item.type == "clip"
        if(isClip){
            holder.binding.ivPlay.show()
        }else{
            holder.binding.ivPlay.hide()
        }

    }

    class CarouselViewHolder(val binding: W2EJobListBinding) : RecyclerView.ViewHolder(binding.root){

    }

}
}
