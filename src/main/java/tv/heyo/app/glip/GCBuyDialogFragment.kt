/*
 * A bottom sheet that lists purchasable products and starts a purchase for the one the user picks.
 * When the view is created, it logs an open event and adjusts its labels for the "vocal" type. It
 * then shows a progress bar and loads products, either straight from cached info or after fetching
 * that info on an IO coroutine. loadProducts waits for billing to connect, queries product
 * details, fills the adapter and hides the progress bar. The buy button reads the adapter's
 * selected index through buildProductParams, while event-bus channel 37 is observed for the view's
 * lifetime and unsubscribed in onDestroy.
 */
package tv.heyo.app.glip

import app.faq2.BuyAdapter
import analytics.AnalyticsManager
import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.selvedex.ui.GcBuySheetListener
import app.selvedex.ui.GcManager
import app.leaderboard.ui.PrizesFragmentCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.GcBuyDialogLayoutBinding
import events.EventBus
import app.media3.hide
import app.media3.show
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.glip.models.GcInfoResponse
import app.media4.UiUtils
import app.vocal.call.VocalViewModel

class GCBuyDialogFragment : BottomSheetDialogFragment() {

    /**
     * Assigned only in onViewCreated, so buildProductParams, the buy click and the loadProducts
     * callback all depend on that having run first.
     */
    lateinit var gcBuyAdapter: BuyAdapter

    /**
     * Evaluated on the first read of args, and throws if the arguments hold no parcelable under
     * "args".
     */
    private val argsLazy = lazy { requireArguments().getParcelable<GcBuyArgs>("args")!! }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(GcBuySheetListener())
        return dialog
    }

    internal val args get() = argsLazy.value
    internal val viewModel: VocalViewModel by viewModel()

    /**
     * Builds analytics fields for the selected product, with -1 meaning nothing is selected. For
     * example, with selectedIndex 2 it reads items[2], and a product without one-time offer
     * details gets "NA" for both currencyCode and price.
     */
    internal fun buildProductParams(): Map<String, String> {
        val selectedPosition = gcBuyAdapter.selectedIndex
        val selectedProduct = if (selectedPosition != -1) {
            gcBuyAdapter.items[selectedPosition]
        } else {
            null
        }

        return if (selectedProduct != null) {
            mapOf(
                "productId" to selectedProduct.productId,
                "productName" to selectedProduct.name,
                "countryCode" to (selectedProduct.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "NA"),
                "price" to (selectedProduct.oneTimePurchaseOfferDetails?.formattedPrice ?: "NA"),
            )
        } else {
            // An empty map tells the buy click that nothing is selected, so no event is logged and
            // no purchase starts.
            emptyMap()
        }
    }

    // The product ids are read from the cached info, not from the given response
    private fun loadProducts(gcInfo: GcInfoResponse) {
        // Until billing is ready, this connects and re-enters loadProducts from the connect
        // callback, and the early return keeps the query from running before connection.
        if (!GcManager.billingReady) return GcManager.connectBilling(tv.heyo.app.HeyoApplication.getAppContext()) { loadProducts(gcInfo) }
        // The "vocal" type uses the vocal product list and any other type uses playProducts, and
        // missing cached info yields an empty list.
        val productNames = if (args.type == "vocal") {
            GcManager.cachedGcInfo?.vocalPlayProducts
        } else {
            GcManager.cachedGcInfo?.playProducts
        } ?: listOf()
        GcManager.queryAvailableProducts(productNames) {
            // An empty or null result leaves the adapter's current items in place, and any
            // exception from the assignment or the refresh is printed and then swallowed.
            if (!GcManager.productDetailsList.isNullOrEmpty()) {
                try {
                    gcBuyAdapter.items = GcManager.productDetailsList; gcBuyAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The binding may already be null if the view was destroyed before the query returned,
            // and in that case the hide step is skipped.
            binding?.progressBar?.let { progressBar -> hide(progressBar) }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    internal var binding: GcBuyDialogLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GcBuyDialogLayoutBinding.inflate(layoutInflater, container, false)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unsubscribe(37)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the views, which later callbacks handle through their
        // null checks.
        binding = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.logEvent(
            "gc_buy_dialog_open",
            mapOf(
                "source" to args.source
            )
        )
        // A blank or null title keeps the layout's default text, and the "vocal" branch below
        // overwrites it in any case.
        if (!args.title.isNullOrBlank()) binding!!.title.text = args.title
        binding!!.cross.setOnClickListener {
            dismiss()
        }
        binding!!.buyGcBtn.setOnClickListener {
            val productParams = buildProductParams()
            if (productParams.isNotEmpty()) {
                AnalyticsManager.logEvent(
                    "gc_buy_dialog_buy_click",
                    mapOf(
                        "source" to args.source,
                        "title" to args.title,
                        "productId" to productParams["productId"],
                        "productName" to productParams["productName"],
                        "countryCode" to productParams["countryCode"],
                        "price" to productParams["price"]
                    )
                )
                // Uses the same selected index that produced the non-empty params above.
                GcManager.launchPurchaseFlow(gcBuyAdapter.items[gcBuyAdapter.selectedIndex], requireActivity())

            }
        }

        gcBuyAdapter = BuyAdapter(PrizesFragmentCallback(this, 1))
        binding!!.recyclerView.adapter = gcBuyAdapter
        binding!!.termsConditions.movementMethod = LinkMovementMethod.getInstance()

        if (args.type == "vocal") {
            binding!!.title.text = "Buy Call Credits"
            hide(binding!!.desc)
            binding!!.tvBuyGc.text = "Buy Call Credits"
            binding!!.tvBuyGc.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_friends_voice_call,
                0
            )
        }

        // The progress bar stays visible until the query callback in loadProducts hides it, so if
        // getGcInfo returns null it is never hidden.
        show(binding!!.progressBar)
        val gcInfo = GcManager.cachedGcInfo
        if (gcInfo != null) {
            loadProducts(gcInfo)
        } else {
            show(binding!!.progressBar)
            lifecycleScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
                val gcInfo1 = GcManager.getGcInfo()

                if (gcInfo1 != null) {
                    loadProducts(gcInfo1)
                }
            }

        }
        // The observation ends with the view lifecycle, and every value is passed to
        // ActionObserver(this, 4).
        EventBus.observe(
            37,
            viewLifecycleOwner
        ) {
            app.click.ActionObserver(this, 4).onChanged(it)
        }

    }

    /**
     * Parcelized so it can travel under the "args" key, where source is logged with both events,
     * title sets the header and the click event, and type selects both the products and the
     * labels.
     */
    @Parcelize
    data class GcBuyArgs(
        val title: String?,
        val source: String,
        val type: String,
    ) : Parcelable
}
