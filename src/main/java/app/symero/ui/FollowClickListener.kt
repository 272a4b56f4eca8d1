/*
 * Click listener that puts a follow toggle behind a login check by handing requireLogin, under the
 * pwn_follow tag, a FollowRunnable carrying the user and current flag.
 */
package app.symero.ui

import android.view.View
import com.cyderen.base.data.models.leaderboard.UserCompact
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.symero.SymeRoProfileActivity

internal class FollowClickListener(
    private val activity: SymeRoProfileActivity,
    private val user: UserCompact,
    private val following: Boolean,
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.requireLogin(
            "pwn_follow",
            FollowRunnable(activity, user, following),
        )
    }
}
