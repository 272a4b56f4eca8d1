/*
 * Forwards a click to adapter.onFollowClick with the profile and position captured when the
 * listener was created.
 */
package app.profile.adapter

import android.view.View
import com.cyderen.base.data.models.UserProfile

internal class UserProfileClickListener(
    private val adapter: UserListAdapter,
    private val userProfile: UserProfile,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onFollowClick.invoke(userProfile, position)
    }
}
