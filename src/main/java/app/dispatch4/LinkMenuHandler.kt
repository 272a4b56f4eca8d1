package app.dispatch4

import analytics.AnalyticsManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import app.media3.logException
import app.media3.DialogUtils.showInputDialog
import glip.gg.R
import app.profile.ui.ProfileSocialLogoutHandler
import app.profile.ui.ProfileV7EditCallback
import app.profile.ui.SocialLinkUpdater
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.glip.ProfileActivity

/**
 * onMenuItemClick reads the three constructor values as the social platform, the saved link text
 * and the profile fragment; other types fail with ClassCastException.
 */
class LinkMenuHandler(val store: Any?, val eventsByTarget: Any?, val metricsBuilder: Any?) :
    PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The casts run on every click, so a wrong constructor value fails even for menu items
        // that are not handled.
        val franchise = store as ProfileActivity.SocialPlatform
        val eventsByFranchise = eventsByTarget as String
        val currentProfile = metricsBuilder as ProfileFragmentV7

        // A null item yields a null id, reaches else and reports the click as unhandled.
        val menuHandled = when (item?.itemId) {
            R.id.menu_open_link -> {
                // The event is logged before the link opens, so it is counted even if no app can
                // handle it.
                val logPlatformType = franchise.name.lowercase()
                AnalyticsManager.logEventWithCategory("open_profile_social_link", "general", mapOf("type" to logPlatformType))
                val openLink = if (!Patterns.WEB_URL.matcher(eventsByFranchise).find()) {
                    currentProfile.getSocialBaseUrl(franchise).plus(eventsByFranchise)
                } else if (Uri.parse(eventsByFranchise).scheme.isNullOrEmpty()) {
                    "https://".plus(eventsByFranchise)
                } else {
                    eventsByFranchise
                }
                try {
                    currentProfile.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(openLink)))
                } catch (e: ActivityNotFoundException) {
                    e.logException()
                }
                true
            }
            R.id.menu_copy_link -> {
                val clipboard = currentProfile.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Uses the same base URL rule as opening; the scheme is not added to the copied
                // text.
                val copyLink = if (!Patterns.WEB_URL.matcher(eventsByFranchise).find()) {
                    currentProfile.getSocialBaseUrl(franchise).plus(eventsByFranchise)
                } else {
                    eventsByFranchise
                }
                // Replaces the clipboard's primary clip, and the toast confirms the copy with a
                // localized message.
                val clip = ClipData.newPlainText("link", copyLink)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(currentProfile.requireContext(), currentProfile.getString(R.string.link_copied_clipboard), Toast.LENGTH_SHORT).show()
                true
            }
            R.id.menu_edit_link -> {
                when (franchise) {
                    // Instagram uses the fragment's own dialog; the other platforms share
                    // showInputDialog with a callback object built from the fragment and an int
                    // selector.
                    ProfileActivity.SocialPlatform.INSTA -> {
                        currentProfile.showInstagramNameDialog()
                    }
                    ProfileActivity.SocialPlatform.TWITCH -> {
                        val context = currentProfile.requireContext()
                        val message = currentProfile.getString(R.string.enter_twitch_name)
                        val callback = ProfileV7EditCallback(currentProfile, 0)
                        showInputDialog(context, message, callback)
                    }
                    ProfileActivity.SocialPlatform.YOUTUBE -> {
                        val context = currentProfile.requireContext()
                        val message = currentProfile.getString(R.string.enter_youtube_channel)
                        val callback = SocialLinkUpdater(currentProfile, 1)
                        showInputDialog(context, message, callback)
                    }
                    ProfileActivity.SocialPlatform.FACEBOOK -> {
                        val context = currentProfile.requireContext()
                        val message = currentProfile.getString(R.string.enter_facebook_link)
                        val callback = ProfileSocialLogoutHandler(currentProfile, 0)
                        showInputDialog(context, message, callback)
                    }
                    ProfileActivity.SocialPlatform.TIKTOK -> {
                        val context = currentProfile.requireContext()
                        val message = currentProfile.getString(R.string.enter_tiktok_link)
                        val callback = SocialLinkUpdater(currentProfile, 0)
                        showInputDialog(context, message, callback)
                    }
                }
                // The edit item reports handled once picked, whatever the platform.
                true
            }
            else -> false
        }
        return menuHandled
    }
}
