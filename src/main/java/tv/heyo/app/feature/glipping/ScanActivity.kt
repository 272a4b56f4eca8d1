package tv.heyo.app.feature.glipping

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.click.ClickDispatcher
import app.selvedex.clips.ScanActivityResultCallback
import app.ui.binding.ScanBinding
import app.window.layout.TaskRunnable
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import glip.gg.R
import tv.heyo.app.BaseActivity
import app.click2.ClickDispatcher as CloseClickDispatcher

/**
 * Scans the QR code that the desktop app shows and returns its text in the "QR_DATA" extra with
 * RESULT_OK (PcGlippingConfigActivity starts it for result). The camera permission is asked for
 * first; the flash button toggles the torch.
 */
class ScanActivity : BaseActivity() {

    lateinit var bi: ScanBinding
    lateinit var codeScanner: DecoratedBarcodeView
    var flashOn = false

    private val cameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ScanActivityResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bi = ScanBinding.inflate(layoutInflater)
        setContentView(bi.root)
        codeScanner = bi.scannerView
        bi.flashButton.setOnClickListener(ClickDispatcher(this, 7))
        bi.closeButton.setOnClickListener(CloseClickDispatcher(this, 10))
        showScanState(false, true)

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onScanGranted()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    /** Starts the camera and waits for one code; each result is checked on the main thread. */
    fun onScanGranted() {
        codeScanner.resume()
        codeScanner.decodeSingle(BarcodeCallback { result -> runOnUiThread(TaskRunnable(12, result, this)) })
    }

    /**
     * found: a code was read and is being returned; otherwise the last code was unusable and the
     * scanner waits for another. scanning shows the hint to point the camera at the code.
     */
    fun showScanState(found: Boolean, scanning: Boolean) {
        bi.tvScanStatus.text = when {
            found -> ""
            scanning -> getString(R.string.scan_qr_ggtv_desktop)
            else -> getString(R.string.error_connecting_qr_invalid)
        }
        if (!found && !scanning) {
            codeScanner.decodeSingle(BarcodeCallback { result -> runOnUiThread(TaskRunnable(12, result, this)) })
        }
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            codeScanner.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        codeScanner.pause()
    }
}
