// Branches of DispatchRunnable that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.compose.window

import androidx.compose.ui.platform.c_2
import android.os.Trace
import com.google.android.exoplayer2.ui.d0_2
import com.journeyapps.barcodescanner.a_2
import com.revenuecat.purchases.CustomerInfoUpdateHandler
import com.revenuecat.purchases.common.Dispatcher
import org.web3j.utils.Async
import java.util.concurrent.ScheduledExecutorService

// Kinds 0, 2 and 4-7: Compose, ExoPlayer UI, zxing, RevenueCat and web3j internals.
object DispatchRunnableAside {
    /**
     * Each kind casts target to the type its branch needs, so a target of any other type throws
     * ClassCastException. A kind outside 0, 2 and 4 to 7 matches no branch and does nothing. arg
     * is never read.
     */
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        if (kind == 0) {
            val delegate = target as c_2
            // Each call sits in its own try/finally, so beginSection and endSection stay paired
            // even when the traced call throws.
            Trace.beginSection("measureAndLayout")

            try {
                delegate.d.a(true)
            } finally {
                Trace.endSection()
            }

            // This section opens only after the first one has closed, so the two traces follow
            // each other and do not nest.
            Trace.beginSection("checkForSemanticsChanges")

            try {
                delegate.n()
            } finally {
                Trace.endSection()
            }

            // This reset runs only when neither traced call threw, because an exception leaves the
            // method before reaching it.
            delegate.J = false
        } else if (kind == 2) {
            (target as d0_2).i(2)
        } else if (kind == 4) {
            val manager = target as a_2
            // The cancel result carries the scan action with TIMEOUT set to true.
            val intent = Intent("com.google.zxing.client.android.SCAN")
            intent.putExtra("TIMEOUT", true)
            manager.a.setResult(Activity.RESULT_CANCELED, intent)
            // setResult runs first, so the result is already in place when this call runs.
            manager.a()
        } else if (kind == 5) {
            CustomerInfoUpdateHandler.a(target as () -> Unit)
        } else if (kind == 6) {
            Dispatcher.b(target as Throwable)
        } else if (kind == 7) {
            Async.c(target as ScheduledExecutorService)
        }
    }
}
