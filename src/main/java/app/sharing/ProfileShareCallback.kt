package app.sharing

import android.content.Intent
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragmentV4

/**
 * Shares the profile shown in [fragment] once its share link is made (kind 21, the profile
 * sheet's share button): the link itself, or the profile's plain address when no link came back.
 */
class ProfileShareCallback(private val fragment: ProfileFragmentV4, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        val url = p as String?
        val viewModel = fragment.viewModel
        val msg: String = when {
            url != null -> url
            viewModel.isOwnProfile() -> fragment.getString(
                R.string.view_my_profile_at, "https://profiles.example/profile/" + viewModel.userId
            )
            else -> fragment.getString(
                R.string.view_this_profile_at, "https://profiles.example/profile/" + viewModel.userId
            )
        }
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, msg)
            type = "text/plain"
        }
        fragment.startActivity(Intent.createChooser(sendIntent, null))
    }
}
