/*
 * Hands the purchase to RevenueCat's prebuilt paywall and shows no layout of its own: after
 * checking that the SDK is configured and logging an open event, it launches the paywall with
 * itself as result handler. A purchase, or a restore with an active premium entitlement, marks the
 * user premium locally and posts event 47, which BuyPremiumActivity subscribes to. Every outcome
 * is logged and finishes the activity.
 */
package tv.heyo.app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsManager
import app.callbacks7.showToast
import events.EventBus
import app.prefs.UserPrefs
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler

class BuyPremiumActivity2 : AppCompatActivity(), PaywallResultHandler {

    var source: String = ""

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * 使用 RevenueCat 提供的 PaywallActivityLauncher 启动原生付费墙 Activity。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        source = intent.getStringExtra("source") ?: ""

        // 如果未配置 RevenueCat，直接退出
        if (!Purchases.isConfigured) {
            finish()
            return
        }

        // Captures premium status before the paywall opens, so the open event records whether the
        // user already had it.
        val isBought = UserPrefs.isPremium()
        AnalyticsManager.logEvent(
            "opened_buy_premium",
            mapOf("source" to source, "is_bought" to isBought)
        )

        // 启动 RevenueCat 提供的原生 Paywall 界面
        val launcher = PaywallActivityLauncher(this, this)
        // Passing this twice makes the activity both the launching host and the receiver of
        // onActivityResult below.
        launcher.launch()
    }

    // 处理付费墙返回结果
    override fun onActivityResult(result: com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult) {
        // Every branch ends in finish, so the activity lasts only for a single paywall session.
        when (result) {
            is com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult.Purchased -> {
                UserPrefs.setPremium(true)
                showToast(this, "Premium bought successfully.", 0)
                // Event 47 is the id that BuyPremiumActivity observes, so an open buy screen's
                // observer is notified of the new status.
                EventBus.post(47)
                AnalyticsManager.logEvent(
                    "bought_premium",
                    mapOf("source" to source)
                )
                finish()
            }

            is com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult.Error -> {
                val msg = result.error.message
                AnalyticsManager.logEvent(
                    "error_buy_premium",
                    mapOf("source" to source, "error_message" to msg)
                )
                finish()
            }

            is com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult.Cancelled -> {
                AnalyticsManager.logEvent(
                    "error_buy_cancelled",
                    mapOf("source" to source)
                )
                finish()
            }

            is com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult.Restored -> {
                // A restore can succeed without any active entitlement keyed premium; in that case
                // the local flag is left as it was and only a toast reports it.
                if (result.customerInfo.entitlements.active.containsKey("premium")) {
                    UserPrefs.setPremium(true)
                    showToast(this, "Premium restored successfully.", 0)
                    EventBus.post(47)
                    AnalyticsManager.logEvent("restored_premium", null)
                } else {
                    showToast(this, "No active premium subscription found.", 0)
                }
                finish()
            }
        }
    }
}
