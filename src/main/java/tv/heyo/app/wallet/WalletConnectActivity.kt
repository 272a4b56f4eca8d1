/*
 * Shows the WalletConnect connection screen and links QR scan results to WalletConnectManager.
 * onCreate binds the layout by hand and gates the rest behind login. A scanned QR string returns
 * through onActivityResult, is parsed as a Uri and passed to WalletConnectManager.handleWcUri.
 * Parse and handler errors are logged and shown as a toast. The manager reports progress through
 * the WalletConnectListener methods, which show toasts or a "connecting" label and call
 * refreshConnections.
 */
package tv.heyo.app.wallet

import androidx.viewbinding.ViewBindings
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.callbacks7.showToast
import app.media3.logException
import app.ui.binding.CoordinatorContentBinding

import glip.gg.R

import tv.heyo.app.BaseActivity
import app.dispatch3.ProfileWalletCallback
import tv.heyo.app.feature.chat.requireLogin

class WalletConnectActivity : BaseActivity(), WalletConnectManager.WalletConnectListener {
    internal lateinit var binding: CoordinatorContentBinding
    internal var connectPending = false

    companion object {
        const val stateDefault = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout's views by hand
        val view = layoutInflater.inflate(R.layout.activity_wallet_connect, null, false)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup fails fast with the missing view's resource name instead of returning a
        // partial binding.
        val btnConnect = ViewBindings.findChildViewById<View>(view, R.id.btn_connect) as LinearLayout?
            ?: throw missingView(R.id.btn_connect)
        val btnDisconnect = ViewBindings.findChildViewById<View>(view, R.id.btn_disconnect) as TextView?
            ?: throw missingView(R.id.btn_disconnect)
        val btnPaste = ViewBindings.findChildViewById<View>(view, R.id.btn_paste) as LinearLayout?
            ?: throw missingView(R.id.btn_paste)
        val connectedAppsContainer = ViewBindings.findChildViewById<View>(view, R.id.connected_apps_container) as LinearLayout?
            ?: throw missingView(R.id.connected_apps_container)
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider) as View?
            ?: throw missingView(R.id.divider)
        val ivBack = ViewBindings.findChildViewById<View>(view, R.id.iv_back) as ImageView?
            ?: throw missingView(R.id.iv_back)
        val ivWalletconnect = ViewBindings.findChildViewById<View>(view, R.id.iv_walletconnect) as ImageView?
            ?: throw missingView(R.id.iv_walletconnect)
        val tvConnectedAppSubtitle = ViewBindings.findChildViewById<View>(view, R.id.tv_connected_app_subtitle) as TextView?
            ?: throw missingView(R.id.tv_connected_app_subtitle)
        val tvConnectedAppTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_connected_app_title) as TextView?
            ?: throw missingView(R.id.tv_connected_app_title)
        val tvNoApps = ViewBindings.findChildViewById<View>(view, R.id.tv_no_apps) as TextView?
            ?: throw missingView(R.id.tv_no_apps)
        // tv_title and tv_wallet_connect are only checked for presence; the binding constructor
        // takes no slot for them.
        ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView?
            ?: throw missingView(R.id.tv_title)
        ViewBindings.findChildViewById<View>(view, R.id.tv_wallet_connect) as TextView?
            ?: throw missingView(R.id.tv_wallet_connect)
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        binding = CoordinatorContentBinding(
            root, btnConnect, btnDisconnect, btnPaste, connectedAppsContainer, divider,
            ivBack, ivWalletconnect, tvConnectedAppSubtitle, tvConnectedAppTitle, tvNoApps
        )
        setContentView(root)

        // After login the screen is joined to WalletConnect and its buttons are set up
        // (ProfileWalletCallback, the WalletConnectActivity case).
        requireLogin("walletconnect_scan", ProfileWalletCallback(this, 18))
    }


    /** Shows the connection state that WalletConnect starts from. */
    fun initWalletConnect() {
        refreshConnections()
    }

    fun refreshConnections() {
        // runOnUiThread runs the block at once on the main thread and otherwise posts it there.
        runOnUiThread {
        }
    }

    /**
     * Checks run in order: no data returns early, a non-OK result shows "unable to scan", and only
     * then is QR_DATA read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        // A cancelled scan that still returns an Intent reaches this branch and shows the toast; a
        // null Intent shows nothing.
        if (resultCode != Activity.RESULT_OK) {
            showToast(this, getString(R.string.unable_to_scan), 0)
            return
        }

        // An OK result without QR_DATA is ignored silently.
        if (data.getStringExtra("QR_DATA") != null) {
            val contents = data.getStringExtra("QR_DATA")!!
            // Any exception from parsing or from handleWcUri is logged and reported as an invalid
            // QR code rather than crashing the screen.
            try {
                val wcUri = Uri.parse(contents)
                WalletConnectManager.handleWcUri(wcUri)
            } catch (e: Exception) {
                logException(e)
                showToast(this, getString(R.string.error_connecting_qr_invalid), 0)
            }
        }
    }

    /**
     * Confirms the new connection with a toast, then redraws the connection state.
     */
    override fun onConnect() {
        showToast(this, getString(R.string.wallet_connected), 0)
        refreshConnections()
    }

    override fun onDisconnect() {
        // No toast on disconnect; only the connection state is redrawn.
        refreshConnections()
    }

    override fun onFailure() {
        runOnUiThread {
        }
    }

    /**
     * Writes the "connecting" string into binding.listView, which must be a TextView or the cast
     * throws ClassCastException.
     */
    override fun onConnecting() {
        (binding.listView as TextView).text = getString(R.string.connecting)
    }
}
