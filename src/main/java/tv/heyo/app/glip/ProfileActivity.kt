/*
 * Hosts one profile fragment in a holder layout and passes it the arguments read from the
 * launching intent. The view model is keyed by a fixed "normal" value and the target user id, and
 * it is refreshed on every creation. Fragment transactions go through a shared queue. The activity
 * marks the queue as deferring once instance state is saved, and on resume it clears that mark and
 * flushes what is pending. Permission results are forwarded to a shared helper.
 */
package tv.heyo.app.glip

import android.os.Bundle
import android.os.Parcelable
import databinding.ActivityHolderBinding
import glip.gg.R
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.media4.PermissionHelper
import tv.heyo.app.feature.profile.view.ProfileViewModel
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import app.media3.FragmentTransactionQueue

class ProfileActivity : BaseActivity() {

    enum class SocialPlatform {
        INSTA,
        TWITCH,
        YOUTUBE,
        TIKTOK,
        FACEBOOK
    }

    enum class ProfileTab {
        TOURNAMENT,
        NFTS,
        GAMES,
        GLIPS
    }

    @Parcelize
    data class ProfileArgs(
        val userId: String? = null,
        val source: String? = null,
        val showExtraAction: Boolean = false,
        val userData: String? = null,
    ) : Parcelable

    /**
     * Read lazily, on first access. The view model factory below needs userId, so the intent is
     * first read when viewModel is first used.
     */
    internal val profileArgs by lazy {
        intent.getFragmentArgs<ProfileArgs>()
    }
    /**
     * Created on first use, which is the refresh() call in onCreate. A null userId is passed
     * through unchanged.
     */
    private val viewModel by viewModel<ProfileViewModel> { parametersOf("normal", profileArgs.userId) }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling. With one fragment or none left, the activity
        // finishes. For example, a stack holding only the profile fragment closes the activity
        // instead of leaving an empty container.
        if (supportFragmentManager.fragments.size <= 1)
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching viewModel here creates it and starts the refresh before the layout is inflated.
        viewModel.refresh()
        val binding = ActivityHolderBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val fragment = ProfileFragmentV8()
        // The same ProfileArgs read from the intent is attached to the fragment.
        fragment.withArgs(profileArgs)
        FragmentTransactionQueue.enqueue(
            R.id.container,
            fragment,
            supportFragmentManager,
            "ProfileFragmentV6",
            true
        )
    }

    override fun onResume() {
        super.onResume()
        // Cleared before the flush, undoing the true set in onSaveInstanceState.
        FragmentTransactionQueue.deferring = false
        FragmentTransactionQueue.flushPending()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Defer fragment transactions once the state has been saved
        FragmentTransactionQueue.deferring = true
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs after the framework call, so the shared helper sees each result delivered to this
        // activity.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
