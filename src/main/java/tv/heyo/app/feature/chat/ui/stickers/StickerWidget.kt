/*
 * Builds a horizontally paged sticker picker: setupWidget creates two pages of four stickers each,
 * gives them to StickerPageAdapter in a pager, and links a page indicator to that pager. Each
 * page's stickers are placed into four image views in a set order, and tapping one passes its
 * StickerImage to the callback given to setupWidget. Nothing appears until setupWidget runs,
 * because the layout is inflated on its first use there.
 */
package tv.heyo.app.feature.chat.ui.stickers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IndicatorBinding
import databinding.ItemStickerWidgetImageBinding
import app.media3.dpToPx
import glip.gg.R

class StickerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = NO_VALUE
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is inflated and attached to this view lazily, on the first access inside setupWidget.
     * Later calls reuse the same binding.
     */
    private val binding: IndicatorBinding by lazy {
        IndicatorBinding.inflate(LayoutInflater.from(context),this)
    }

    fun setupWidget(onStickerClick: ((StickerImage) -> Unit)){
        val pagesList = mutableListOf<StickerPage>()
        // Both pages reuse the same four drawables and differ only in id: 1 to 4 on the first page
        // and 5 to 8 on the second. This lets the callback tell the copies apart.
        val firstPage = StickerPage(listOf(
            StickerImage(R.drawable.sticker_one,1),
            StickerImage(R.drawable.sticker_two,2),
            StickerImage(R.drawable.sticker_three,3),
            StickerImage(R.drawable.sticker_four,4),
        ))
        val secondPage = StickerPage(listOf(
            StickerImage(R.drawable.sticker_one,5),
            StickerImage(R.drawable.sticker_two,6),
            StickerImage(R.drawable.sticker_three,7),
            StickerImage(R.drawable.sticker_four,8)
        ))
        pagesList.addAll(listOf(firstPage,secondPage))
        // The adapter is set before the indicator is linked to the pager below.
        binding.viewPager.adapter = StickerPageAdapter(pages = pagesList, onStickerClick = onStickerClick)
        binding.viewPager.clipChildren = false
        // With only two pages, a limit of two keeps every page attached.
        binding.viewPager.offscreenPageLimit = 2

        binding.indicatorView.apply {
            setSlideMode(3)
            setIndicatorStyle(0)
            setIndicatorGap(12f.dpToPx())
            setSliderColor(
                ContextCompat.getColor(context, R.color.indicator_default),
                ContextCompat.getColor(context, R.color.indicator_selected)
            )
            setupWithViewPager(binding.viewPager)
        }
    }

    companion object {
        const val NO_VALUE = 0
    }

    class StickerPageAdapter(
        val pages: List<StickerPage>,
        val onStickerClick: ((StickerImage) -> Unit)) : RecyclerView.Adapter<StickerPageAdapter.StickerPageViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerPageViewHolder {
            val view = ItemStickerWidgetImageBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return StickerPageViewHolder(view)
        }

        override fun getItemCount(): Int {
            return pages.size
        }

        override fun onBindViewHolder(holder: StickerPageViewHolder, position: Int) {
            // The order of this list maps each sticker index to a slot: index 0 goes to
            // centerPane, 1 to footer, 2 to rightPane and 3 to leftPane.
            val imageViewList = listOf(
                holder.binding.centerPane,
                holder.binding.footer,
                holder.binding.rightPane,
                holder.binding.leftPane
            )

            pages[position].stickerList.forEachIndexed { index, image ->
                imageViewList.getOrNull(index)?.apply {
                    setImageResource(image.stickerId)
                    setOnClickListener {
                        onStickerClick.invoke(image)
                    }
                }
            }
        }

        class StickerPageViewHolder(val binding: ItemStickerWidgetImageBinding) : RecyclerView.ViewHolder(binding.root){

        }


    }
}
