/*
 * Handles the popup menu for a profile's social link. One item opens the link in a viewer app, and
 * the other copies it to the clipboard. Both build the same URL: YouTube links are used as stored,
 * and other platforms get SocialLinkHelper's base URL for that platform prepended. Opening also
 * logs an analytics event with the platform name in lowercase.
 */
package app.profile.ui

import analytics.AnalyticsManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.Toast
import app.media3.logException
import glip.gg.R
import tv.heyo.app.glip.ProfileActivity

internal class SocialLinkMenuListener(private val type: ProfileActivity.SocialPlatform, private val link: String, private val context: Context): androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    override
    fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item or an unknown id returns false, leaving the click unhandled. Both known
        // items return true.
        when (item?.itemId) {
            R.id.menu_open_link -> {
                AnalyticsManager.logEventWithCategory(
                    "open_profile_social_link",
                    "general",
                    mapOf(
                        "type" to type.name.lowercase()
                    )
                )

                // For example, a non-YouTube value "name" becomes socialBaseUrl(type) + "name",
                // while a YouTube link is opened unchanged.
                val url = if (type == ProfileActivity.SocialPlatform. YOUTUBE) link else SocialLinkHelper.socialBaseUrl(type) + link
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)
                    ))
                } catch (ex: ActivityNotFoundException) {
                    // If no app can handle the URL, the exception is logged and the click still
                    // counts as handled.
                    logException(ex)
                }
            }
            R.id.menu_copy_link -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(
                    "link",
                    if (type == ProfileActivity.SocialPlatform.YOUTUBE) link else SocialLinkHelper.socialBaseUrl(type) + link
                ))
                Toast.makeText(
                    context,
                    context.getString(R.string.link_copied_clipboard),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            else -> return false
        }
        return true
    }
}
