/*
 * Screen that only hosts the groups list. It inflates the holder layout and shows GroupsFragment
 * with its source argument set to "selector", where FragmentHolderActivity passes "holder" for the
 * same fragment.
 */
package tv.heyo.app.glip

import android.os.Bundle
import databinding.ActivityHolderBinding
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.showFragment

class ChatListActivity : tv.heyo.app.BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityHolderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val fragment = GroupsFragment()
        fragment.arguments = Bundle().apply {
            putString("source", "selector")
        }
        showFragment(fragment)
    }
}
