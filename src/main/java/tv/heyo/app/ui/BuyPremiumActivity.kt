/*
 * Shows the buy-premium screen: it logs an open event, registers observers on event-bus ids 47 and
 * 48 until onDestroy, and starts in a loading state. Premium users get the bought layout at once;
 * others go through GcManager's billing client, which is reused when billingReady is set and
 * otherwise built and connected with the same init callback.
 */
package tv.heyo.app.ui

import app.feed.callbacks.OnClickHandler
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsManager
import app.selvedex.ui.BillingListener
import app.selvedex.ui.GcManager
import app.click.ActionObserver
import app.click.ModuleSupplier
import app.click.UiEventObserver
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import app.ui.binding.ActivityBuyPremiumBinding as SectionHeaderBinding
import events.EventBus
import app.media3.hide
import app.media3.show
import app.prefs.UserPrefs

class BuyPremiumActivity : AppCompatActivity() {

    lateinit var binding: SectionHeaderBinding
    var source : String = ""

    companion object{
        const val NO_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SectionHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty string, so the analytics map never gets a null source.
        source = intent.getStringExtra("source") ?: ""
        val isBought = UserPrefs.isPremium()
        AnalyticsManager.logEvent("opened_buy_premium", mapOf("source" to source, "is_bought" to isBought))

        EventBus.subscribe(47, this, UiEventObserver(this, 8))
        EventBus.subscribe(48, this, ActionObserver(this, 6))

        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.restorePurchase.setOnClickListener(OnClickHandler(this, 11))
        binding.btnStart.setOnClickListener {
            finish()
        }

        // Start in a loading state, with the purchase containers and start button hidden until a
        // later step reveals them.
        binding.progressBar.show()
        binding.buyProductContainer.hide()
        binding.buyContainer.hide()
        binding.btnStart.hide()

        if (UserPrefs.isPremium()){
            updatePremiumViews()
        }
        else {
            // One callback serves both paths below, so setup runs the same whether the client is
            // reused or freshly connected.
            val onInit = ModuleSupplier(this, 9)

            if (GcManager.billingReady) {
                Log.v("SAMPLEAPP_INAPP", "Billing client already connected")
                onInit()
                return
            }

            // The client lives in shared GcManager state, so purchase updates go to
            // GcManager.purchaseListener, and pending purchases are allowed for one-time products.
            GcManager.billingClient = BillingClient.newBuilder(applicationContext).setListener(
                GcManager.purchaseListener).enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            ).build()

            GcManager.billingClient?.startConnection(
                BillingListener(onInit)
            )
        }
    }

    /**
     * Rechecks premium itself, so for a non-premium user the loading views stay unchanged;
     * otherwise the purchase controls are hidden and the bought layout and start button are shown.
     */
    fun updatePremiumViews(){
        if (UserPrefs.isPremium()) {
            binding.progressBar.hide()
            binding.btnBuyNow.hide()
            binding.buyProductContainer.hide()
            binding.boughtPremiumContainer.show()
            binding.restorePurchase.hide()
            binding.btnStart.show()
            binding.buyContainer.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the ids subscribed in onCreate so the observers, which were built with this
        // activity, stop receiving events after it is destroyed.
        EventBus.unsubscribe(47)
        EventBus.unsubscribe(48)
    }
}
