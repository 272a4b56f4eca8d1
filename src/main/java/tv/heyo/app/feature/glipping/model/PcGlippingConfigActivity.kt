/*
 * Links a desktop session by QR code: the scan button starts the scanner activity for a result,
 * and onActivityResult passes the returned QR_DATA string to the view model's desktopLogin. A scan
 * that does not return RESULT_OK is logged to analytics and shown as a toast. onCreate also wires
 * the back button, loads a remote image and attaches a click handler to the invite-link copy view.
 */
package tv.heyo.app.feature.glipping.model

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import analytics.AnalyticsManager

import com.bumptech.glide.Glide

import app.ui.binding.ActivityPcGlippingBinding

import glip.gg.R

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.glipping.ScanActivity as QrScannerActivity
import tv.heyo.app.feature.profile.view.ProfileViewModel

import app.callbacks7.showToast

class PcGlippingConfigActivity : BaseActivity() {
    companion object {
        internal const val zero = 0
    }

    /**
     * Koin builds the view model with an empty string and the current user id as its parameters.
     */
    private val viewModel by viewModel<ProfileViewModel> { parametersOf("", app.prefs.UserPrefs.getUserId()) }
    internal lateinit var binding: ActivityPcGlippingBinding
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // A result with data but a code other than RESULT_OK counts as a failed scan.
            if (resultCode == RESULT_OK) {
                val qrData = data.getStringExtra("QR_DATA")
                // On success with no QR_DATA extra, nothing happens: no login and no toast.
                qrData?.let { qrCode ->
                    viewModel.desktopLogin(qrCode, app.callbacks3.UiCallback(this, 13))
                }
            } else {
                AnalyticsManager.logEventWithCategory(
                    name = "scan_qr_pc", category = "android_message", data = mapOf(
                        "status" to "failure", "failure_reason" to "Unable to scan QR code"
                    )
                )
                showToast(this, getString(R.string.unable_to_scan), Toast.LENGTH_SHORT)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPcGlippingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btBack.setOnClickListener {
            finish()
        }
        Glide.with(this)
            .load("https://assets.example/desktop-download-image.png")
            .into(binding.imagePcGlipper)
        binding.buttonScanQrCode.setOnClickListener {
            val intent = Intent(
                this, QrScannerActivity::class.java
            )
            // onActivityResult never checks the request code, so any result returned to this
            // activity takes the QR path.
            startActivityForResult(intent, zero)
        }
        binding.tvInviteLinkCopy.setOnClickListener(app.click2.ClickHandler(this, 12))
    }
}
