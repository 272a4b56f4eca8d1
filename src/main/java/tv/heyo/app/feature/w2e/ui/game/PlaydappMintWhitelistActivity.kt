/*
 * Shows an instruction screen for a whitelist mint. It loads an instruction image with Glide and
 * wires four buttons: back finishes, support chat uses ViewClickListener2, copy puts the wallet
 * address on the clipboard, and open link launches gleamUrl in a Custom Tab. Opening the link is
 * gated on addressCopied, which only copyAddressToClipboard sets. The flag lives only in memory,
 * so a recreated activity starts with it false again.
 */
package tv.heyo.app.feature.w2e.ui.game

import androidx.viewbinding.ViewBindings
import analytics.AnalyticsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import glip.gg.R
import app.ui.binding.W2EJobListBinding
import tv.heyo.app.wallet.WalletHelper

class PlaydappMintWhitelistActivity : AppCompatActivity() {

    private lateinit var binding: W2EJobListBinding
    /**
     * Opening the link stays blocked until this is true; nothing in the shown code resets it.
     */
    internal var addressCopied : Boolean = false

    /**
     * Loaded into the image view once content is set.
     */
    val instructionImageUrl = "https://assets.example/images/playdapp_whitelist_mint_instruction.png"
    val gleamUrl = "https://gleam.io/abcde/nft-whitelist-example"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the root becomes the content view only after every child is
        // found.
        val view = layoutInflater.inflate(R.layout.game_playdapp_mint_whitelist, null, false)
        // Binds the layout's views, failing with the id of the first one missing
        var missingId = R.id.btn_copy_address
        val btnCopyAddress = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_copy_address) as TextView?
        if (btnCopyAddress != null) {
            // missingId is updated before each lookup, so the thrown message names the first view
            // that is absent.
            missingId = R.id.btn_open_link
            val btnOpenLink = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_open_link) as TextView?
            if (btnOpenLink != null) {
                missingId = R.id.btn_support_chat
                val btnSupportChat = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_support_chat) as AppCompatTextView?
                if (btnSupportChat != null) {
                    missingId = R.id.image
                    val image = ViewBindings.findChildViewById<android.view.View>(view, R.id.image) as ImageView?
                    if (image != null) {
                        missingId = R.id.iv_back
                        val ivBack = ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_back) as ImageView?
                        if (ivBack != null) {
                            missingId = R.id.tv_title
                            val tvTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_title) as TextView?
                            if (tvTitle != null) {
                                binding = W2EJobListBinding(view as ConstraintLayout, btnCopyAddress, btnOpenLink,
                                        btnSupportChat, image, ivBack, tvTitle)
                                setContentView(binding.root)
                                // Logged once per onCreate, only after all six views were bound.
                                AnalyticsManager.logEvent("playdapp_whitelist_screen_open", null)
                                Glide.with(this).load(instructionImageUrl).into(binding.image)
                                (binding.ivBack as ImageView).setOnClickListener { finish() }
                                (binding.btnSupportChat as AppCompatTextView).setOnClickListener(app.clicks.ViewClickListener2(this, 3))
                                binding.btnCopyAddress.setOnClickListener { copyAddressToClipboard() }
                                binding.btnOpenLink.setOnClickListener {

                                    // Tapping open link before copying shows a toast; after a
                                    // copy, the page opens in a Custom Tab.
                                    if(addressCopied) {
                                        // setShowTitle(true) shows the page title in the tab's
                                        // toolbar.
                                        val browserIntent = CustomTabsIntent.Builder().setShowTitle(true).build()
                                        browserIntent.launchUrl(this, Uri.parse(gleamUrl))
                                    } else {
                                        Toast.makeText(this, "Please copy address first", Toast.LENGTH_SHORT).show()
                                    }

                                }
                                // Returning here skips the throw below, which runs only when a
                                // lookup failed.
                                return
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    internal fun copyAddressToClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val preferences = WalletHelper.preferences
        // The clip holds the address from WalletHelper.getWalletAddress() as plain text, with
        // "label" as its description.
        val clip = ClipData.newPlainText("label",
                WalletHelper.getWalletAddress()
                )
        clipboard.setPrimaryClip(clip)
        // The flag is set after the clip is placed, whatever address value was copied.
        addressCopied = true
    }
}
