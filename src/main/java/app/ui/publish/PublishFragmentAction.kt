package app.ui.publish

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.heyo.app.ui.publish.PublishFragment

// The action index selects which coroutine is launched on the main dispatcher.
class PublishFragmentAction(val fragment: PublishFragment, val action: Int) : () -> Unit {

    override fun invoke() {
        when (action) {
            // Both coroutines live in the fragment's lifecycle scope, so they are cancelled when
            // it is destroyed.
            0 -> fragment.lifecycleScope.launch(Dispatchers.Main) { fragment.onVideoReady() }
            else -> fragment.lifecycleScope.launch(Dispatchers.Main) { fragment.onPublishError() }
        }
    }
}
