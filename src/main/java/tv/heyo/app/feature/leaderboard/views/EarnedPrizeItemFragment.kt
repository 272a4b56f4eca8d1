/*
 * Shows one earned prize on a full page. It inflates the layout, binds five required child views
 * by hand, and then fills the image, title and rarity tag from a MyPrize parcelable stored under
 * "args". The rarity also picks the tag colour and the page background. onCreateView has to run
 * before onViewCreated and onResume, because both read binding with !!, and onDestroyView clears
 * binding again. The entry animation plays once per fragment instance, because animationPlayed is
 * a plain field and is not saved in the state Bundle.
 */
package tv.heyo.app.feature.leaderboard.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import app.ui.binding.EarnedPrizeItemBinding
import glip.gg.R
import app.rewards.Rarity
import tv.heyo.app.BaseFragment
import tv.heyo.app.data.model.lootbox.MyPrize

class EarnedPrizeItemFragment : BaseFragment() {

    /**
     * Holds the views only from onCreateView until onDestroyView, and is null outside that window.
     */
    private var binding: EarnedPrizeItemBinding? = null
    /**
     * Throws on first access if the arguments carry no "args". The first read is in
     * onViewCreated.
     */
    private val prizeLazy = lazy { arguments?.getParcelable<MyPrize>("args")!! }
    /**
     * This is a fragment field, not part of the view, so it stays true after onDestroyView. A view
     * rebuilt later for the same instance does not animate again.
     */
    private var animationPlayed = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = layoutInflater.inflate(R.layout.earned_prize_item, container, false)

        // Every child view is required; the first one missing is reported by its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val _content = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.content) as LinearLayout? ?: missingView(R.id.content)
        val _pageBackground = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pageBackground) as FrameLayout? ?: missingView(R.id.pageBackground)
        val _prizeImg = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.prize_img) as ImageView? ?: missingView(R.id.prize_img)
        val _prizeTag = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.prize_tag) as TextView? ?: missingView(R.id.prize_tag)
        val _prizeTitle = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.prize_title) as TextView? ?: missingView(R.id.prize_title)

        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        binding = EarnedPrizeItemBinding(
            rootView as ConstraintLayout,
            _content,
            _pageBackground,
            _prizeImg,
            _prizeTag,
            _prizeTitle
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // The flag is set before the animations start, so a second onResume, for example after
        // returning from another screen, skips them.
        if (!animationPlayed) {
            animationPlayed = true

            // The background and the content start their animations together in the same frame.
            val grow = AnimationUtils.loadAnimation(context, R.anim.scale_down_rotate_fade)
            val fadeIn = AnimationUtils.loadAnimation(context, R.anim.scale_up_fade)

            binding!!.pageBackground.startAnimation(grow)
            binding!!.content.startAnimation(fadeIn)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // DiskCacheStrategy.ALL lets Glide reuse the cached image when the view is rebuilt. The
        // placeholder shows until the load finishes.
        Glide.with(binding!!.root.context)
            .load(prizeLazy.value.lootImageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.glip_placeholder_mini)
            .into(binding!!.prizeImg)

        binding!!.prizeTitle.text = prizeLazy.value.title
        binding!!.prizeTag.text = prizeLazy.value.rarity

        // Tag colour and page background depend on the prize rarity.
        val color = requireContext().run {
            // A null rarity becomes "" and falls into else. An unknown rarity string also gets the
            // common styling, the same pair as Rarity.COMMON.
            when (prizeLazy.value.rarity ?: "") {
                Rarity.COMMON.type -> {
                    getColor(R.color.text_subtitle) to R.drawable.bg_common_loot
                }
                Rarity.RARE.type -> {
                    getColor(R.color.accent_main) to R.drawable.bg_rare_loot
                }
                Rarity.LEGENDARY.type -> {
                    getColor(R.color.playing_status_color) to R.drawable.bg_legendary_loot
                }
                Rarity.EXODUS.type -> {
                    getColor(R.color.accent_secondary_end) to R.drawable.bg_exodus_loot
                }
                else -> {
                    getColor(R.color.text_subtitle) to R.drawable.bg_common_loot
                }
            }
        }

        // first is an already resolved colour int. second is a drawable resource id that has not
        // been resolved.
        binding!!.prizeTag.setTextColor(color.first)
        binding!!.pageBackground.setBackgroundResource(color.second)
    }
}
