package tv.heyo.app.feature.glipping.model

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

/**
 * Scans the desktop app's QR code for PcGlippingConfigActivity and returns its text in the
 * "QR_DATA" extra with RESULT_OK; a cancelled scan returns RESULT_CANCELED with no data.
 */
class QrScannerActivity : AppCompatActivity() {

    private val scanner = registerForActivityResult(ScanContract()) { result ->
        if (result.contents != null) {
            setResult(RESULT_OK, Intent().putExtra("QR_DATA", result.contents))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            scanner.launch(
                ScanOptions()
                    .setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                    .setBeepEnabled(false)
                    .setOrientationLocked(false)
            )
        }
    }
}
