package app.profile.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import glip.gg.R
import tv.heyo.app.glip.ProfileActivity

/** A profile's social links: their base URLs and the open / copy menu shown on tapping one. */
object SocialLinkHelper {

    /** The address a platform's handle is appended to (YouTube links are used whole). */
    fun socialBaseUrl(type: ProfileActivity.SocialPlatform): String = when (type) {
        ProfileActivity.SocialPlatform.FACEBOOK -> "https://facebook.com/"
        ProfileActivity.SocialPlatform.TWITCH -> "https://www.twitch.tv/"
        ProfileActivity.SocialPlatform.YOUTUBE -> "https://www.youtube.com/c/"
        ProfileActivity.SocialPlatform.TIKTOK -> "https://tiktok.com/"
        ProfileActivity.SocialPlatform.INSTA -> "https://instagram.com/"
    }

    /** Shows the open / copy menu for link under anchor (no edit entry: it is someone else's profile). */
    @SuppressLint("RestrictedApi")
    fun showSocialMenu(anchor: View, type: ProfileActivity.SocialPlatform, link: String, context: Context) {
        val popup = PopupMenu(ContextThemeWrapper(context, R.style.PopupMenuProfile), anchor, 0)
        popup.menuInflater.inflate(R.menu.login_element, popup.menu)
        (popup.menu as? MenuBuilder)?.setOptionalIconsVisible(true)
        popup.menu.removeItem(R.id.menu_edit_link)
        popup.setOnMenuItemClickListener(SocialLinkMenuListener(type, link, context))
        popup.show()
    }
}
