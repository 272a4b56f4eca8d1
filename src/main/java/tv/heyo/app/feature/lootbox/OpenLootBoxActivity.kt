/*
 * Hosts the lootbox-opening fragment in a single container. onCreate builds the binding by hand
 * after checking that the container and progress bar exist, then passes the fragment to
 * FragmentTransactionQueue instead of committing it directly. The queue's deferring flag is
 * switched on in onSaveInstanceState and off in onResume, where held transactions are flushed.
 */
package tv.heyo.app.feature.lootbox

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import glip.gg.R
import layouts.ActivityOpenLootboxBinding
import tv.heyo.app.BaseActivity
import app.media3.FragmentTransactionQueue

class OpenLootBoxActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_open_lootbox, null, false)
        var missingId = R.id.container
        val container = ViewBindings.findChildViewById<android.view.View>(view, R.id.container) as FrameLayout?
        if (container != null) {
            val progressBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.progress_bar) as ProgressBar?
            if (progressBar != null) {
                val binding = ActivityOpenLootboxBinding(view as FrameLayout, container, progressBar)
                setContentView(binding.root)

                FragmentTransactionQueue.enqueue(
                    R.id.container,
                    OpenLootboxFragment(),
                    supportFragmentManager,
                    "OpenLootboxFragment",
                    false
                )
                return
            }
            // Set only when the progress bar lookup fails; when the container lookup fails, the id
            // stays R.id.container.
            missingId = R.id.progress_bar
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before flushPending so the flushed transactions run with deferral
        // already off.
        FragmentTransactionQueue.deferring = false
        FragmentTransactionQueue.flushPending()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Transactions are held back once the state has been saved
        FragmentTransactionQueue.deferring = true
        super.onSaveInstanceState(outState)
    }
}
