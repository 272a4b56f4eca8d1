/*
 * Calls onScanGranted on the scan activity only when the result is true; false is ignored.
 */
package app.selvedex.clips

import androidx.activity.result.ActivityResultCallback
import tv.heyo.app.feature.glipping.ScanActivity

class ScanActivityResultCallback(val activity: ScanActivity): ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
       if(result) {
           activity.onScanGranted()
       }
    }
}
