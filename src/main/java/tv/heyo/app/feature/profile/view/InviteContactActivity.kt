/*
 * Activity that holds InviteContactsFragment in its container, forwards permission results to
 * PermissionHelper and closes once back leaves at most one fragment. It adds its fragment through
 * FragmentTransactionQueue, raising the queue's deferring flag when state is saved and clearing it
 * on resume before flushPending runs.
 */
package tv.heyo.app.feature.profile.view

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.fenvero.DispatchLambda
import databinding.ActivityHolderBinding
import app.media4.PermissionHelper
import app.media3.FragmentTransactionQueue

class InviteContactActivity : AppCompatActivity() {

    // The group the contacts are invited to, read from the intent on first use.
    internal val args by lazy { DispatchLambda(this, 8).invoke() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHolderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Added only on first creation; after recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a duplicate.
        if (savedInstanceState == null) FragmentTransactionQueue.enqueue(glip.gg.R.id.container, InviteContactsFragment(), supportFragmentManager, "InviteContactsFragment", false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Checked after super has handled back; with one or no fragment left, the activity closes.
        if (supportFragmentManager.fragments.size <= 1) {
            finish()
        }
    }

    companion object {
        const val initialState = 0
    }
    override fun onSaveInstanceState(outState: Bundle) {
        // Raised before super saves state, which is the point after which FragmentManager rejects
        // ordinary commits.
        FragmentTransactionQueue.deferring = true
        super.onSaveInstanceState(outState)
    }
    override fun onResume() {
        super.onResume()
        FragmentTransactionQueue.deferring = false
        // Called after super.onResume and after the flag is reset, when the fragment manager
        // accepts commits again.
        FragmentTransactionQueue.flushPending()
    }
}
