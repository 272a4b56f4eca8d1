/*
 * Function object whose single invoke call does different work depending on the index it was built
 * with. Index 0 parses the remote "local_events" JSON into a map of event configs, and
 * AnalyticsManager uses this as its lazy initializer. Index 2 builds Koin parameters holding the
 * current user id, and 4 returns the onboarding page count. Indexes 1 and 3 return Unit. Any other
 * index approves the WalletConnect session and then finishes the wallet screen on the UI thread.
 */
package analytics

import android.util.Log

import app.ui.helper.FinishWalletRunnable

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.EventConfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2

import onboarding.OnBoardingPage

import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.wallet.WalletConnectManager
import tv.heyo.app.wallet.WalletHelper

class TaskSupplier(val index: Int) : () -> Any {
    override fun invoke(): Any {
        when(index) {
            0 -> {
                // Any failure yields an empty map. This includes empty config: Gson returns null,
                // and assigning null to the non-null map type throws, which lands here.
                return try {
                    val key = RemoteConfig2.getInstance().getString("local_events")
                    val type = object : TypeToken<HashMap<String, EventConfig>>() {}.type
                    val map: HashMap<String, EventConfig> = Gson().fromJson(key, type)
                    map
                } catch (e: Exception) {
                    HashMap<String, EventConfig>()
                }
            }
            1 -> return Unit
            2 -> return org.koin.core.parameter.parametersOf(getCurrentUserId())
            3 -> return Unit
            4 -> return OnBoardingPage.values().size
            else -> {
                // Prefers the client's chain id and stores it into WalletHelper; otherwise it
                // falls back to WalletHelper's value. A non-numeric string makes toInt throw.
                var chainId = WalletConnectManager.client.chainId
                if (chainId == null) {
                    Log.d("WalletConnectManager" , "wc chainId is null, using default chainId")
                    chainId = WalletHelper.chainId.toString()
                } else {
                    WalletHelper.chainId = chainId.toInt()
                }
                // Throws if no wallet address is stored, before the session is approved.
                val walletAddress = WalletHelper.getWalletAddress()!!
                Log.d("WalletConnectManager" , "approving session with chainId: $chainId")
                WalletConnectManager.client.approveSession(listOf(walletAddress), chainId.toInt())
                // Posted to the UI thread because invoke may run on any thread.
                WalletConnectManager.activity.runOnUiThread(FinishWalletRunnable())
                return Unit
            }
        }
    }

}
