package app.vocal.call

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import tv.heyo.app.ui.vocal.VocalCallActivity

// Collects the view model's call state while the activity is at least started

class VocalCallObserver(private val activity: VocalCallActivity) {

    fun observe() {
        activity.lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts with a
            // fresh collector each time it returns.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                CallStateCollector(activity).collect()
            }
        }
    }
}
