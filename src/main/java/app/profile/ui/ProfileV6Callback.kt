package app.profile.ui

import android.view.View
import app.media4.StringSets
import com.cyderen.base.data.models.Glip
import tv.heyo.app.feature.profile.view.ProfileFragmentV6

/**
 * Observer body for ProfileFragmentV6. Kind 0 takes each glips page: it clears the loading flag,
 * hands the list to the adapter and shows the count row only when there are glips, for users
 * that are neither reported nor blocked.
 */
class ProfileV6Callback(
    private val fragment: ProfileFragmentV6,
    private val kind: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val glips = value as List<Glip>
        fragment.isLoadingMore = false
        fragment.glipListAdapter.submitGlips(glips)
        val userId = fragment.profileArgs.userId
        if (!StringSets.stringSetC.contains(userId) && !StringSets.stringSetD.contains(userId)) {
            fragment.binding!!.countLayout.visibility =
                if (fragment.glipListAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }
        return Unit
    }
}
