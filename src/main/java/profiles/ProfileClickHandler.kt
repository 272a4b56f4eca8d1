package profiles

import android.view.View
import app.click.ClickDispatcher
import glip.gg.R
import tv.heyo.app.feature.profile.view.FriendListFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV2

/**
 * Clicks on ProfileFragmentV2's own controls. kind picks the control: 0 the back button, 1 the
 * add-picture button (the same picker as change picture), 2 the friends summary, which opens the
 * friend list over the profile with Back returning to it.
 */
class ProfileClickHandler(private val fragment: ProfileFragmentV2, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.requireActivity().onBackPressed()
            1 -> ClickDispatcher(fragment, 22).onClick(view)
            else -> fragment.requireActivity().supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addToBackStack("FriendListFragment")
                .replace(R.id.container, FriendListFragment())
                .commit()
        }
    }
}
