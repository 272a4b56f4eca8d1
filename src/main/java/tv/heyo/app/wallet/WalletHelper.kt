/*
 * Keeps the wallet's connection state in its own private preferences file and starts the wallet
 * screens. Each wallet action builds a WalletActivity intent that carries WalletArgs: a
 * placeholder page address, an action name, and either an input or a source. Every action except
 * showWallet first stores the caller's callback in WalletActivity.callback, a single shared slot,
 * so a later request replaces the callback of an earlier one. Login works the same way through
 * WalletLoginActivity.onLoginCallback. setWalletConnected and disconnectWallet write the
 * connection state, and isWalletConnected and getWalletAddress read it back.
 */
package tv.heyo.app.wallet

import android.content.Context
import glip.gg.BuildConfig
import android.content.Intent
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatActivity

import avatar.repository.UserDataSource

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.w2e.ui.WalletLoginActivity

object WalletHelper: KoinComponent {
    private val userDataSource: UserDataSource by inject()
    lateinit var preferences: SharedPreferences

    /**
     * Runs the first time the object is used, so the application context must already be available
     * by then.
     */
    init {
        // Nothing else opens the wallet's preferences; they are kept in a file of their own.
        preferences = HeyoApplication.getAppContext().getSharedPreferences("wallet_prefs", Context.MODE_PRIVATE)
    }

    /** The same preferences under the name the dispatchers read them by. */
    val walletPreferences: SharedPreferences get() = preferences

    /** Records the wallet that the wallet login connected. */
    fun setWalletConnected(address: String) {
        // Both keys go into one editor, and apply() writes them together: the in-memory values
        // change at once and the disk write happens in the background.
        preferences.edit().apply {
            putBoolean("pref_wallet_connected", true)
            putString("pref_wallet_address", address)
        }.apply()
    }
    fun getWalletAddress(): String? {
        // The default is an empty string, so a wallet that was never connected, or has been
        // disconnected, gives "" here rather than null.
        return preferences.getString("pref_wallet_address", "")
    }

    fun disconnectWallet() {
        preferences.edit().apply {
            putBoolean("pref_wallet_connected", false)
            // Putting null removes the key, so getWalletAddress afterwards falls back to its ""
            // default.
            putString("pref_wallet_address", null)
        }.apply()
    }

    fun isWalletConnected(): Boolean {
       return preferences.getBoolean("pref_wallet_connected", false)
    }

    var chainId: Int = 137

    /** A wallet page's address on the server that the glip.wallet_url setting names (BuildConfig.WALLET_URL). */
    fun pageUrl(url: String): String = url.replace("https://wallet.example/", BuildConfig.WALLET_URL)


    /**
     * Passes tx as the page input under the "sendTx" action, and sets the callback before the
     * screen is started.
     */
    fun sendTransaction(context: AppCompatActivity, tx: String, callback: WalletActivity.WalletCallback) {
        WalletActivity.callback = callback
        val intent = Intent(context, WalletActivity::class.java)
        val args = WalletActivity.WalletArgs("https://wallet.example/wallet-android/", "sendTx", input = tx)
        context.startActivity(intent.withArgs(args))
    }

    /**
     * Sets no callback and passes screen as the source instead of an input; the placeholder path
     * is the wallet-host page, not wallet-android.
     */
    fun showWallet(activity: Context, screen: String) {
        val intent = Intent(activity, WalletActivity::class.java)
        val args = WalletActivity.WalletArgs("https://wallet.example/wallet-host", "showWallet", source = screen)
        activity.startActivity(intent.withArgs(args))
    }

    /**
     * Differs from signPersonalMessage only in the action name that the page receives.
     */
    fun signMessage(context: AppCompatActivity, message: String, callback: WalletActivity.WalletCallback) {
        WalletActivity.callback = callback
        val intent = Intent(context, WalletActivity::class.java)
        val args = WalletActivity.WalletArgs("https://wallet.example/wallet-android/", "signMessage", input = message)
        context.startActivity(intent.withArgs(args))
    }

    fun signPersonalMessage(context: AppCompatActivity, message: String, callback: WalletActivity.WalletCallback) {
        WalletActivity.callback = callback
        val intent = Intent(context, WalletActivity::class.java)
        val args = WalletActivity.WalletArgs("https://wallet.example/wallet-android/", "signPersonalMessage", input = message)
        context.startActivity(intent.withArgs(args))
    }

    /**
     * Unlike the other signing calls, this takes a WalletConnectActivity and uses it both as the
     * intent's context and to start the screen.
     */
    fun signTransaction(activity: WalletConnectActivity, tx: String, callback: WalletActivity.WalletCallback) {
        WalletActivity.callback = callback
        val intent = Intent(activity, WalletActivity::class.java)
        val args = WalletActivity.WalletArgs("https://wallet.example/wallet-android/", "signTx", input = tx)
        activity.startActivity(intent.withArgs(args))
    }

    /**
     * Stores the runnable on WalletLoginActivity before starting it; source travels as a plain
     * "source" extra rather than inside WalletArgs.
     */
    fun startLogin(context: Context, source: String, callback: java.lang.Runnable) {
        WalletLoginActivity.onLoginCallback = callback
        context.startActivity(Intent(context, WalletLoginActivity::class.java).apply {
            putExtra("source", source)
        })
    }
}
