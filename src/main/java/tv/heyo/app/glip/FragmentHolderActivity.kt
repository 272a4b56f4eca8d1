/*
 * Generic host that picks a screen from the "id" string extra and shows it with showFragment. Each
 * known id builds its own fragment, some with fixed arguments and some with values copied from
 * other extras. A missing, empty or unknown id finishes the activity without showing anything.
 */
package tv.heyo.app.glip

import android.os.Bundle
import androidx.fragment.app.Fragment
import databinding.ActivityHolderBinding
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.showFragment
import tv.heyo.app.feature.feed.component.VideoComponentFeedFragment
import tv.heyo.app.feature.notification.NotificationFragment
import tv.heyo.app.feature.symero.SymeRoListingFragment
import tv.heyo.app.feature.socialfeed.SocialFeedFragmentTabs
import tv.heyo.app.feature.w2e.ui.P2EWebFragment

class FragmentHolderActivity : tv.heyo.app.BaseActivity() {

    private lateinit var binding: ActivityHolderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHolderBinding.inflate(layoutInflater)
        var fragment: Fragment? = null
        // orEmpty turns a missing extra into "", so the empty check below covers both cases.
        val id: String = intent.getStringExtra("id").orEmpty()

        setContentView(binding.root)

        if (id.isNullOrEmpty()) {
            finish()
            // The return is needed because finish() does not stop this method, and the when below
            // would still run.
            return
        }

        when (id) {
            "social" -> {
                fragment = SocialFeedFragmentTabs()
            }
            "groups" -> {
                fragment = GroupsFragment()
                fragment.arguments = Bundle().apply {
                    putString("source", "holder")
                }
            }
            "viewMedia" -> {
                // Missing source or videoId extras are passed on as empty strings, not null.
                val source: String = intent.getStringExtra("source").orEmpty()
                val videoId: String = intent.getStringExtra("videoId").orEmpty()
                fragment = ViewMediaFragmentV2.newInstance(source = source, videoId = videoId)
            }
            "videos" -> {
                fragment = VideoComponentFeedFragment()
                fragment.arguments = Bundle().apply {
                    // Always opens the PUBG game feed; the component is fixed here and never taken
                    // from the intent.
                    putString("componentId", "pubg")
                    putString("type", "Game")
                    putString("componentName", "PUBG")
                }
            }
            "symero" -> {
                fragment = SymeRoListingFragment()
            }
            "crypto" -> {
                fragment = P2EWebFragment(null)
            }
            "notifications" -> {
                fragment = NotificationFragment()
            }
        }

        // Null here means the id matched none of the branches.
        if (fragment != null) {
            showFragment(fragment)
        } else {
            finish()
        }
    }
}
