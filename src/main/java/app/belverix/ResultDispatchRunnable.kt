package app.belverix

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

class ResultDispatchRunnable(
    val owner: ActivityResultRegistry,
    val requestCode: Int,
    val result: ActivityResultContract.SynchronousResult<*>,
) : Runnable {
    override fun run() {
        // A request code with no registered key is dropped; a key with no callback keeps the
        // result until one registers, and a result is delivered only once.
        owner.dispatchResult(requestCode, result.value)
    }
}
