/*
 * A bottom sheet asks the user to confirm opening the lootbox passed in its fragment arguments,
 * then either starts the spin-wheel screen or claims the box through PrizesViewModel. A tap on
 * confirm goes to ClickHandler kind 15, whose outcome comes back through confirmPurchase or
 * navigateToBuyCoinsScreen. purchase switches the button into its loading look with
 * showPurchasing, and showIdle switches it back. Claim results arriving on lootboxPrizes are
 * handed to DispatchFunction kind 10, and onPurchaseCallback lets the host react once a
 * daily-wheel purchase has started.
 */
package tv.heyo.app.feature.leaderboard.views

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.LootboxPurchaseConfirmDialogBinding
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.leaderboard.prizes.PrizesViewModel
import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.chat.withArgs
import app.media3.getLootboxBackgroundSizes
import app.media3.hide
import app.media3.show
import androidx.appcompat.app.AppCompatActivity
import app.click2.ClickHandler
import app.callbacks5.DispatchFunction
import tv.heyo.app.glip.GCBuyDialogFragment
import tv.heyo.app.glip.IntentLauncher

class LootboxConfirmPurchaseDialog : BottomSheetDialogFragment() {
    private val viewModel: PrizesViewModel by viewModel()
    /**
     * Read once on first use; the !! means the sheet must be created with LootBoxArgs attached, or
     * this first access throws.
     */
    internal val args: LootBoxArgs by lazy { getFragmentArgs<LootBoxArgs>()!! }
    private var _binding: LootboxPurchaseConfirmDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; a callback that touches it after the view
     * is gone throws.
     */
    private val binding get() = _binding!!

    /**
     * Set by the host; purchase calls it after starting the spin-wheel screen, and when it is null
     * nothing runs.
     */
    var onPurchaseCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = LootboxPurchaseConfirmDialogBinding.inflate(layoutInflater, container, false)
        this.dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet opens expanded, so its buttons show on a screen shorter than its content.
        dialog?.setOnShowListener(app.feed.callbacks.TipSheetShowListener())
        binding.cross.setOnClickListener {
            dismiss()
        }

        // A null lootbox type is passed on as an empty string; only the pair's second drawable is
        // used, as the confirm button background.
        val backgroundDrawables = getLootboxBackgroundSizes(args.lootbox.type.orEmpty())

        binding.confirmButton.setBackgroundResource(backgroundDrawables.second)
        // A box that costs coins reserves them first (ClickHandler kind 15); a free one is
        // claimed at once.
        binding.confirmButton.setOnClickListener {
            binding.confirmButton.background = null
            ClickHandler(this, 15).onClick(it)
        }

        // Tied to the view's lifecycle, so results stop arriving once the view is destroyed; use
        // runs its block only for an event not yet handled.
        viewModel.lootboxPrizes.observe(viewLifecycleOwner) { event ->
            // The won prizes open EarnedPrizeActivity (DispatchFunction kind 10).
            event.use { DispatchFunction(this, 10).invoke(it) }
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk; the
        // placeholder shows until loading finishes.
        Glide.with(binding.root.context).load(args.lootbox.imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.glip_placeholder_mini).into(binding.lootboxImg)
        binding.title.text = args.lootbox.purchaseText
        binding.buttonTxt.text = args.lootbox.buttonText.toString()
    }

    private fun onPrizeRecycleBinLootbox() {
        dismiss()
        onPurchaseCallback?.let { it() }
    }


    /** The box being bought; the coin permit's callback checks that it is still set. */
    val lootbox: Lootbox?
        get() = args.lootbox

    /** The coins were reserved under [orderId]: the box is claimed with it. */
    fun confirmPurchase(orderId: String) = purchase(orderId)

    /** Not enough coins: the coin shop opens and this sheet closes. */
    fun navigateToBuyCoinsScreen() {
        // The cast needs the host to be an AppCompatActivity, or it throws; the source tag marks
        // this sheet as the origin.
        IntentLauncher.showGcBuyDialog(
            requireActivity() as AppCompatActivity,
            GCBuyDialogFragment.GcBuyArgs(null, "confirm_purchase_dialog", "gc")
        )
        dismiss()
    }

    /**
     * Undoes showPurchasing: spinner and loading text hidden, logo and button label shown again.
     */
    internal fun showIdle() {
        val binding = binding
        binding.progressBar.hide()
        binding.loadingTxt.hide()
        binding.glipLogo.show()
        binding.buttonTxt.show()
    }

    /**
     * prizeId is the order id from confirmPurchase. A daily wheel is not claimed here:
     * SpinWheelActivity receives the box and the id, and this sheet closes. Any other type is
     * claimed in the background, and the button shows its loading state at once.
     */
    internal fun purchase(prizeId: String?) {
        val isDailyWheel = args.lootbox.type == "DAILY_WHEEL"
        if (isDailyWheel) {
            val context = requireContext()
            // A null id reaches the spin screen as an empty string.
            val spinWheelArgs = SpinWheelActivity.LootBoxArgs(args.lootbox, "confirm_purchase_dialog", prizeId?:"")
            val splashIntent = Intent(context, SpinWheelActivity::class.java)
            splashIntent.withArgs(spinWheelArgs)
            context.startActivity(splashIntent)
            dismiss()
            onPurchaseCallback?.let { it() }
            return
        }
        val lootboxId = args.lootbox.id.orEmpty()
        // Launched in the view model's scope on the IO dispatcher, so the claim is not tied to
        // this view; its answer comes back through lootboxPrizes.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.claimLootbox(lootboxId, prizeId)
        }
        // Runs right after the launch, without waiting for the claim to finish.
        showPurchasing()
    }

    internal fun showPurchasing() {
        // Only the daily wheel sets the spin-specific loading text; other types keep the layout's
        // text.
        if(args.lootbox.type == "DAILY_WHEEL"){
            binding.loadingTxt.text = getString(R.string.purchasing_spin)
        }
        binding.progressBar.show()
        binding.loadingTxt.show()
        binding.glipLogo.hide()
        binding.buttonTxt.hide()
    }

    /**
     * Parcelable so the whole lootbox can travel inside the fragment's arguments bundle.
     */
    @Parcelize
    data class LootBoxArgs(val lootbox: Lootbox, val source: String, val position: Int) : Parcelable
}
