/*
 * Inflates the layout into a binding held only between onCreateView and onDestroyView, then fills
 * it from the prize argument once the view exists.
 */
package tv.heyo.app.feature.leaderboard.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.clicks2.ClickDispatcher2
import app.fenvero.DispatchLambda
import app.media3.hide
import app.ui.binding.PrizeDetailBinding
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import tv.heyo.app.data.model.lootbox.MyPrize

/**
 * Bottom sheet with one won prize (the MyPrize in its fragment args): its image, title and
 * description, and its coupon code with a button that copies it.
 */
class PrizeDetailDialog : BottomSheetDialogFragment() {

    /**
     * Read on first use and kept; the cast throws if the value is not a MyPrize, null included.
     */
    val args by lazy { DispatchLambda(this, 4).invoke() as MyPrize }
    private var binding: PrizeDetailBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PrizeDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has set the binding before this runs, so the non-null assertion holds.
        val binding = binding!!
        Glide.with(this).load(args.lootImageUrl).into(binding.ivPrize)
        binding.tvPrizeTitle.text = args.title.orEmpty()
        binding.tvPrizeDescription.text = args.description.orEmpty()
        // A null or empty coupon hides both the code and its copy button.
        if (args.coupon.isNullOrEmpty()) {
            binding.tvCoupon.hide()
            binding.btnCopyCoupon.hide()
        } else {
            binding.tvCoupon.text = args.coupon
            binding.btnCopyCoupon.setOnClickListener(ClickDispatcher2(this, 14))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding lets the old views be collected while the fragment instance lives
        // on.
        binding = null
    }
}
