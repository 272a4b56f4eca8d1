/*
 * Handles in-app coin purchases over Play Billing and keeps the player's coin info in step with
 * shared prefs and the event bus. connectBilling builds the client, and billingReady must be true
 * before queryAvailableProducts does anything. launchPurchaseFlow starts a purchase, and its
 * outcome arrives in purchaseListener, which credits the cached balance and acknowledges each
 * completed purchase. getGcInfo refreshes cachedGcInfo from the server and republishes the balance
 * as event 35. A purchase that fails to start or finish posts event 37 with a message Triple, then
 * event 48.
 */
package app.selvedex.ui

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import app.media4.UiUtils.exceptionHandler as coroutineExceptionHandler
import events.EventBus
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.background.SharedCallbacks
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.prefs.PrefStore
import tv.heyo.app.HeyoApplication
import tv.heyo.app.glip.models.GcInfoResponse
import avatar.repository.UserDataSource

object GcManager : KoinComponent {
    private val userRepositoryLazy = inject<UserDataSource>()
    /**
     * Acknowledgement results arrive here and are ignored.
     */
    private val callbackHelper = object : AcknowledgePurchaseResponseListener {//for acknowledgement
        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {

        }
    }
    var billingClient: BillingClient? = null
    /**
     * BillingListener sets this true or false as the connection comes and goes; it gates
     * connectBilling and queryAvailableProducts.
     */
    var billingReady = false

    var productDetailsList: List<ProductDetails> = emptyList()

    /**
     * Holds the last info from getGcInfo; purchaseListener adds to its balance in place.
     */
    var cachedGcInfo: GcInfoResponse? = null

    val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.v("GLIP_INAPP", "on complete billingResult responseCode : ${billingResult.responseCode} billingResult debugMessage : ${billingResult.debugMessage} purchases: $purchases")
            for (purchase in purchases) {
                // Pending or unspecified purchases are skipped, with no credit and no
                // acknowledgement.
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                    Log.v("GLIP_INAPP", "purchase not completed, state: ${purchase.purchaseState}")
                    continue
                }
                // Each completed purchase adds 10000, so a balance of 500 becomes 10500; with no
                // cached info nothing is added, and 0 is posted and stored.
                cachedGcInfo?.gcBalance = cachedGcInfo?.gcBalance?.plus(10000)
                EventBus.post(35, cachedGcInfo?.gcBalance?:0L)
                PrefStore.putValue(cachedGcInfo?.gcBalance?:0L, "gc_balance")
                // Acknowledged after crediting; ackPurchaseToServer skips purchases that are
                // already acknowledged.
                ackPurchaseToServer(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.v("GLIP_INAPP", "user cancels the purchase flow")
        } else {
            Log.v("GLIP_INAPP", "navigate another error code: ${billingResult.responseCode}")
            EventBus.post(37,
                Triple(
                    false,
                    HeyoApplication.getInstance().getString(R.string.error_starting_purchase),
                    "Error starting purchase ${billingResult.responseCode}"
                )
            )
            EventBus.post(48)
        }

    }

    /**
     * Used to call ack-purchase api for a purchase that is not yet acknowledged
     * */
    internal fun ackPurchaseToServer(purchase: Purchase) {
        // A purchase must be PURCHASED and unacknowledged; anything else returns before a
        // coroutine is launched.
        if (purchase.isAcknowledged || purchase.purchaseState != Purchase.PurchaseState.PURCHASED)
            return

        val paramBuilder = AcknowledgePurchaseParams.newBuilder()
        paramBuilder.apply {
            setPurchaseToken(purchase.purchaseToken)
        }

        // Runs off the caller's thread; if billingClient is null by then, the call is skipped.
        GlobalScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            Log.d("GLIP_INAPP", "acknowledgePurchaseToServer purchase : $purchase")
            billingClient?.acknowledgePurchase(paramBuilder.build(), callbackHelper)
        }
    }

    /**
     * Fetches current player GC info
     * sets balance to a shared-pref used by other modules
     * posts an event to notify ui
     * */
    suspend fun getGcInfo(): GcInfoResponse? {
        // A null reply also clears the cache, and then nothing is stored or posted.
        cachedGcInfo = userRepositoryLazy.value.submitRequest()
        if (cachedGcInfo != null) {
            PrefStore.putValue(cachedGcInfo?.gcReward?:0L, "gc_balance_reward")
            PrefStore.putValue(cachedGcInfo?.gcTransferrable?:0L, "gc_balance_transferrable")
            PrefStore.putValue(cachedGcInfo?.gcBalance?:0L, "gc_balance")
            EventBus.post(35,
                cachedGcInfo?.gcBalance?:0L)
        }
        return cachedGcInfo
    }

    /**
     * Sets up the Play Billing client that coin purchases go through (as BuyPremiumActivity does for
     * premium) and runs [onReady] once it is connected; a store that refuses posts event 37.
     */
    fun connectBilling(context: android.content.Context, onReady: () -> Unit) {
        // Once connected, onReady runs at once and no new client is built.
        if (billingReady) return onReady()
        // Otherwise a fresh client replaces any earlier one; pending one-time purchases are
        // allowed, and purchase updates go to purchaseListener.
        billingClient = BillingClient.newBuilder(context).setListener(purchaseListener).enablePendingPurchases(
            com.android.billingclient.api.PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        ).build()
        // BillingListener sets billingReady and calls onReady only when setup returns OK.
        billingClient?.startConnection(BillingListener(onReady))
    }

    fun queryAvailableProducts(inputProductList: List<String>?, callback: (() -> Unit)?) {
        // Before the connection is ready, the request is dropped and callback is not called.
        if (!billingReady)
            return

        var productList = inputProductList
        val productDetail = arrayListOf<QueryProductDetailsParams.Product>()
        // A null list throws here; each id is queried as a one-time INAPP product.
        productList!!.forEach { productId ->
            productDetail.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }

        // An empty id list ends here without a query.
        if (productDetail.isEmpty()) {
            Log.d("GLIP_INAPP", "productList is empty")
            return
        }

        Log.d("GLIP_INAPP", "queryAvailableProducts productList : $productDetail")

        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(productDetail)

        // query productDetails async
        val productDetailsResult = params.build()
        // Results go to SharedCallbacks along with the requested ids and the callback; a null
        // client skips the query.
        billingClient?.queryProductDetailsAsync(productDetailsResult, SharedCallbacks(productList, callback))
    }

    fun launchPurchaseFlow(productDetails: ProductDetails, activity: FragmentActivity) {
        // Without a client no flow starts and no event is posted.
        if (billingClient == null)
            return

        val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        paramsBuilder.apply {
            setProductDetails(productDetails)

        }

        val flowBuilder = BillingFlowParams.newBuilder()
        flowBuilder.setProductDetailsParamsList(listOf(paramsBuilder.build()))

        // Each flow buys exactly one product. The code returned here only shows whether the flow
        // started; the purchase result arrives later in purchaseListener.
        val billingResult = billingClient!!.launchBillingFlow(activity, flowBuilder.build())
        Log.v("GLIP_INAPP", "launch billing billingResult responseCode : ${billingResult.responseCode} billingResult debugMessage : ${billingResult.debugMessage}")
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            EventBus.post(37,
                Triple(
                    false,
                    HeyoApplication.getInstance().getString(R.string.error_starting_purchase),
                    "Error starting purchase ${billingResult.responseCode}"
                )
            )
            EventBus.post(48)
        }
    }

    fun hasLifetimePremium(purchases: List<Purchase>): Boolean {
        for (purchase in purchases) {
            // Any state except PENDING counts, so an empty list gives false and a pending lifetime
            // purchase does not grant premium.
            if (purchase.products.contains("glip.premium.lifetime")
                && purchase.purchaseState != Purchase.PurchaseState.PENDING) {

                return true
            }
        }
        return false
    }
}
