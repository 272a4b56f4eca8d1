/*
 * Turns an incoming link into an in-app screen. Links from the two web hosts or from the
 * glipwallet scheme are matched on their path segment count and keywords, and each match launches
 * an activity, dialog, web view or browser tab, mostly through IntentLauncher. parseMessageInfo
 * turns a group media or match clip link into the message reference the media viewer needs.
 * handleDeeplink uses it for single links and for the Base64 list carried by openClips. Nothing
 * happens when the application is flagged invalid, the link is null or no branch matches.
 */
package tv.heyo.app.glip

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import events.EventBus
import events.PendingAction
import app.prefs.PrefStore
import java.nio.charset.Charset
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.chat.getMatchMessagesPath
import tv.heyo.app.feature.chat.getRoomMessagesPath
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.ViewMediaActivity
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.leaderboard.views.ClaimLootboxActivity
import tv.heyo.app.feature.livecliping.screen.InviteFragment
import tv.heyo.app.feature.lootbox.ClaimedLootboxesActivity
import tv.heyo.app.feature.profile.avatar.AvatarDetailsActivity
import tv.heyo.app.feature.socialfeed.CreatePostActivity
import tv.heyo.app.feature.w2e.ui.L2EVideoQuizActivity
import tv.heyo.app.feature.w2e.ui.VideoDescriptionActivity
import tv.heyo.app.feature.w2e.ui.W2EReferraLinkActivity
import tv.heyo.app.feature.w2e.ui.WalletCreateVideoTaskActivity
import tv.heyo.app.feature.web.WebViewActivity
import tv.heyo.app.wallet.WalletConnectActivity
import tv.heyo.app.wallet.WalletWebBrowserActivity

object DeeplinkHandler {

    // The in-app web view opens, and injects scripts from, only the app's own https pages.
    private fun isAppPage(link: String) = Uri.parse(link).let { it.scheme == "https" && (it.host == "ggtv.co" || it.host == "glip.gg") }

    @JvmStatic
    fun handleDeeplink(context: Context, uri: Uri?) {
        // Returns before any parsing, so no screen opens and no event is posted.
        if (!HeyoApplication.appValid) {
            return
        }
        if (uri == null) {
            return
        }
        if (!(uri.host == "ggtv.co" || uri.host == "glip.gg" || uri.scheme == "glipwallet")) return

        val paths = uri.pathSegments
        val lastPart = uri.lastPathSegment
        uri.queryParameterNames
        Log.d("GlipDeeplink", "handling deeplink: $uri")
        // The home link is handled only on glip.gg, so a ggtv.co link ending in home falls through
        // to the segment checks.
        if (uri.host == "glip.gg") {
            if (lastPart == "home") {
                // An observed home screen receives the link instead of a new one being opened
                val hasObservers = (EventBus.events[28] as PendingAction?)?.hasActiveObservers() ?: false
                // When the current context is already the home activity, the link is posted to the
                // same event slot rather than starting another copy of that screen.
                if (hasObservers || context is GlipHomeActivity) {
                    EventBus.post(28, uri)
                } else {
                    // The new home activity gets the link as its intent data.
                    val intent = Intent(context, GlipHomeActivity::class.java)
                    intent.data = uri
                    context.startActivity(intent)
                }
                // Returning here keeps a home link from also being matched by the branches below.
                return
            }
        }

        // Branches are tested in order and the first match wins. Most of them use contains rather
        // than fixed positions, so order matters: groups/g1/call/c1 has four segments and contains
        // groups, and it reaches the call branch only because no segment is exactly s.
        if (paths.size == 2 && paths.first() == "watch") {
            // With two segments, lastPart is never null, so the post id for watch/abc is abc.
            IntentLauncher.openPostDetail(context, lastPart!!)
        } else if (paths.size == 2 && paths.first() == "post") {
            IntentLauncher.openPostDetail(context, lastPart!!)
        } else if (paths.size == 2 && paths.contains("groups") && paths.first() == "groups") {
            // The group id is the last segment, and the source query parameter defaults to
            // deeplink.
            IntentLauncher.openMessageList(context, MessageListActivity.ChatArgs(groupId = lastPart!!, source = uri.getQueryParameter("source") ?: "deeplink"))
        } else if (paths.size == 3 && paths.contains("groups") && paths.contains("fanchat")) {
            // For the form groups/<group>/fanchat, the group id is the second segment and the
            // section is fixed to fanchat.
            IntentLauncher.openMessageList(context, MessageListActivity.ChatArgs(groupId = paths[1], source = uri.getQueryParameter("source") ?: "deeplink", sectionId = "fanchat"))
        } else if (paths.size == 4 && paths.contains("groups") && paths.contains("s")) {
            // For the form groups/<group>/s/<section>, the section id is the fourth segment.
            IntentLauncher.openMessageList(context, MessageListActivity.ChatArgs(groupId = paths[1], source = uri.getQueryParameter("source") ?: "deeplink", sectionId = paths[3]))
        } else if (paths.size == 2 && paths.contains("claimLootbox")) {
            // The lootbox id is always the second segment, so claimLootbox/L1 gives L1.
            val lootboxId = paths[1]
            lootboxId?.let {
                context.startActivity(Intent(context, ClaimLootboxActivity::class.java).apply { putExtra("lootboxId", it) })
            }
        } else if (paths.size == 2 && paths.contains("clip")) {
            // A single clip id opens the viewer at position 0.
            val ids = listOf(lastPart!!)
            IntentLauncher.openViewMedia(context, ViewMediaActivity.ViewMediaArgs(position = 0, source = uri.getQueryParameter("source") ?: "deeplink", videoIds = ids))
        } else if (paths.size == 4 && paths.contains("groups") && paths.contains("call")) {
            // A call link (groups/<group>/call/<call>) joins that call's voice room.
            if (context is FragmentActivity) IntentLauncher.startVoiceChat(context, VoiceChatActivity.VoiceCharArgs(callId = paths[3], groupId = paths[1]))
        } else if (paths.size == 2 && paths.contains("profile")) {
            // The last segment is the profile user id passed to the profile screen.
            IntentLauncher.openProfile(context, ProfileActivity.ProfileArgs(lastPart!!, source = uri.getQueryParameter("source") ?: "deeplink"))
        } else if (paths.size == 4 && paths.contains("groups") && (paths.contains("clip") || paths.contains("media"))) {
            // The whole link is parsed again to get group, message and path, and a link that does
            // not parse leaves the method with nothing opened.
            val messageInfo = parseMessageInfo(uri.toString()) ?: return
            IntentLauncher.openViewMedia(context, ViewMediaActivity.ViewMediaArgs(position = 0,
                messageIds = listOf(messageInfo),
                groupId = messageInfo.groupId,
                source = uri.getQueryParameter("source") ?: "deeplink",
                sourceGroupId = uri.getQueryParameter("source_group")))
        } else if (paths.size == 1 && paths.contains("openClips")) {
            // The urls parameter holds a Base64 text of comma-separated message links. Each link
            // is parsed, and any that is not a group media or match clip link is dropped, so three
            // links with one unparseable give two entries.
            val urls = uri.getQueryParameter("urls")
            // A non-numeric index throws NumberFormatException out of this method, and a missing
            // index means 0.
            val index = uri.getQueryParameter("index")?.toInt() ?: 0
            val list = urls?.let {
                String(Base64.decode(it, 0), Charset.forName("UTF-8")).split(",")
            }

            val messageInfos = list.orEmpty().mapNotNull { parseMessageInfo(it) }
            if (messageInfos.isEmpty()) return
            // An index at or past the list size falls back to 0, so index 5 with two entries opens
            // the first one.
            IntentLauncher.openViewMedia(context, ViewMediaActivity.ViewMediaArgs(
                position = if (index < messageInfos.size) index else 0, messageIds = messageInfos,
                source = uri.getQueryParameter("source") ?: "deeplink",
                sourceGroupId = uri.getQueryParameter("source_group")))
        } else if (paths.size == 1 && paths.contains("invite")) {
            // The invite dialog needs a support fragment manager, so any other context opens
            // nothing.
            if (context is AppCompatActivity) {
                InviteFragment().show(context.supportFragmentManager, "InviteDialog")
            }
        } else if (paths.size == 1 && paths.contains("accessibility")) {
            IntentLauncher.openAccessibilityPermission(context)
        } else if (paths.size == 1 && paths.contains("claimed_lootboxes")) {
            context.startActivity(Intent(context, ClaimedLootboxesActivity::class.java))
        } else if (paths.size == 1 && paths.contains("openWeb")) {
            // The url parameter is Base64-decoded with default flags. When injectJsUrl is present,
            // both decoded links must pass isAppPage, and a failure of either returns with nothing
            // opened.
            val byteArr = Base64.decode(uri.getQueryParameter("url"), 0)
            val injectJs = uri.getQueryParameter("injectJsUrl")
            if (!injectJs.isNullOrEmpty()) {
                val byteJsArr = Base64.decode(injectJs, 0)
                val linkDecoded =  String(byteArr, Charsets.UTF_8)
                val injectJsUrlDecoded =  String(byteJsArr, Charsets.UTF_8)
                if (!isAppPage(linkDecoded) || !isAppPage(injectJsUrlDecoded)) return
                IntentLauncher.openWebView(context, WebViewActivity.WebViewArgs(webUrl = linkDecoded, injectJsUrl = injectJsUrlDecoded))
            } else {
                val linkDecoded =  String(byteArr, Charsets.UTF_8)
                if (!isAppPage(linkDecoded)) return
                IntentLauncher.openWebView(context, WebViewActivity.WebViewArgs(webUrl = linkDecoded))
            }
        } else if (uri.host == "open_url") {
            // This link is used as given, with no Base64 decoding, and an empty or missing value
            // opens nothing.
            val link = uri.getQueryParameter("url")
            if (!link.isNullOrEmpty()) {
                val extras = WalletWebBrowserActivity.WebViewArgs(link)
                val intent = Intent(context, WalletWebBrowserActivity::class.java)
                context.startActivity(intent.withArgs(extras))
            }
        } else if (paths.size == 1 && paths.contains("openChromeTab")) {
            // The decoded link opens in a custom tab with a fixed toolbar color, a shown title and
            // a URL bar that hides on scroll. The cast means a context that is not an
            // AppCompatActivity throws ClassCastException.
            val byteArr = Base64.decode(uri.getQueryParameter("url"), 0)
            val link = String(byteArr, Charsets.UTF_8)
            val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(Color.parseColor("#131422"))
                .build()
            val customTabsIntent = CustomTabsIntent.Builder()
                .setUrlBarHidingEnabled(true)
                .setShowTitle(true)
                .setDefaultColorSchemeParams(colorSchemeParams)
                .build()
                .intent
            customTabsIntent.data = Uri.parse(link)
            (context as AppCompatActivity).startActivity(customTabsIntent)
        } else if (paths.size == 1 && paths.contains("openExternal")) {
            // The decoded link goes to whichever app handles ACTION_VIEW for it.
            val byteArr = Base64.decode(uri.getQueryParameter("url"), 0)
            val link =  String(byteArr, Charsets.UTF_8)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            context.startActivity(intent)
        } else if (paths.size == 2 && paths.contains("w2e") && paths.contains("refer")) {
            // The referral screen receives the full original link, query included, under the extra
            // key link.
            val link = uri.toString()
            context.startActivity(Intent(context, W2EReferraLinkActivity::class.java).putExtra("link", link))
        } else if (paths.size == 1 && paths.contains("l2e")) {
            // Both payerId and jobId are required, and a missing one opens nothing. A non-numeric
            // position throws when converted, and the quiz screen starts only from the
            // requireLogin callback.
            val payerId = uri.getQueryParameter("payerId")
            val jobId = uri.getQueryParameter("jobId")
            val position = uri.getQueryParameter("position") ?: "0"
            val source = uri.getQueryParameter("source") ?: "deeplink"
            if (payerId != null && jobId != null) {
                val args = L2EVideoQuizActivity.L2ETaskArgs(payerId, jobId, position.toInt(), source)
                context.requireLogin(source) {
                    context.startActivity(Intent(context, L2EVideoQuizActivity::class.java).withArgs(args))
                }
            }
        } else if (paths.size == 1 && paths.contains("wallet")) {
            val source = uri.getQueryParameter("source") ?: "deeplink"
            // The source defaults to deeplink and is handed to IntentLauncher.showWithCallback.
            IntentLauncher.showWithCallback(context, source)
        } else if (paths.size == 1 && paths.contains("createWalletVideo")) {
            // The languages parameter is split on commas and trimmed, so "english, hindi" gives
            // [english, hindi], and it defaults to english. A missing id becomes NA, while the
            // other text parameters may stay null.
            val taskId = uri.getQueryParameter("id")
            val url = uri.getQueryParameter("url")
            val category = uri.getQueryParameter("languages") ?: "english"
            val categories = category.split(",").map { it.trim() }
            val titleText = uri.getQueryParameter("titleText")
            val imageUrl = uri.getQueryParameter("imageUrl")
            val buttonText = uri.getQueryParameter("buttonText")
            val completedButtonText = uri.getQueryParameter("completedButtonText")
            val args = WalletCreateVideoTaskActivity.TaskArgs(taskId ?: "NA", url, titleText, imageUrl, buttonText, completedButtonText, categories)
            context.startActivity(Intent(context, WalletCreateVideoTaskActivity::class.java).withArgs(args))
        } else if (paths.size == 1 && paths.contains("openVideoDescription")) {
            // This branch needs a url parameter, and its source defaults to NA rather than
            // deeplink.
            val url = uri.getQueryParameter("url") ?: return
            val category = uri.getQueryParameter("languages") ?: "english"
            val categories = category.split(",").map { it.trim() }
            val source = uri.getQueryParameter("source") ?: "NA"
            val args = VideoDescriptionActivity.VideoArgs(url, categories, source = source)
            context.startActivity(Intent(context, VideoDescriptionActivity::class.java).withArgs(args))
        } else if (paths.size == 1 && paths.contains("walletconnect")) {
            // A non-empty wcUri is Base64-decoded and set as the activity's data; without it the
            // activity opens with no data.
            val wcUri = uri.getQueryParameter("wcUri")
            if (!wcUri.isNullOrEmpty()) {
                val byteArr = Base64.decode(wcUri, 0)
                val decodeUrl = Uri.parse(String(byteArr, Charsets.UTF_8))
                context.startActivity(Intent(context, WalletConnectActivity::class.java).apply {
                    if (decodeUrl != null) {
                        data = decodeUrl
                    }
                })
            } else {
                context.startActivity(Intent(context, WalletConnectActivity::class.java))
            }
        } else if (paths.size == 1 && paths.contains("recorder")) {
            // The live clip mode preference is written before the recorder setup screen is opened.
            PrefStore.putValue("type_mobile_glipping", "live_clip_mode")
            IntentLauncher.openMobileGlippingSetUp(context, BaseSettingsActivity.RecorderSettingsArgs(source = "deeplink", type = BaseSettingsActivity.SetupMode.RECORDER))
        } else if (paths.size == 1 && paths.contains("createpost")) {
            context.startActivity(Intent(context, CreatePostActivity::class.java))
        } else if (paths.size == 1 && paths.contains("livestream")) {
            // Stream setup opens only after requireLogin runs its callback, with stream as the
            // login source.
            context.requireLogin("stream") {
                IntentLauncher.openMobileStreamSetUp(context, BaseSettingsActivity.RecorderSettingsArgs(source = "deeplink", type = BaseSettingsActivity.SetupMode.STREAM))
            }
        } else if (paths.size == 1 && paths.contains("avatar")) {
            val avatarId = uri.getQueryParameter("id")
            // The avatar id is null when the link has no id parameter, and the list passed in is
            // empty with position 0.
            IntentLauncher.openAvatarDetails(context, AvatarDetailsActivity.AvatarDetailArgs("deeplink", 0, emptyList(), avatarId))
        } else if (paths.size == 1 && paths.contains("generateAvatar")) {
            IntentLauncher.openCreateAvatarInfo(context, "deeplink")
        } else if (paths.size == 2 && paths.contains("ftopen")) {
            // The second segment names the fragment passed to the fragment holder, so ftopen/abc
            // passes abc.
            val fragmentName = paths[1]
            fragmentName?.let {
                IntentLauncher.openFragmentHolder(context, it)
            }
        } else if (paths.size == 6 && paths.contains("groups") && paths.contains("match") && paths.contains("clip")) {
            // For the form groups/<group>/match/<match>/clip/<message>, the source defaults to
            // match_clip_deeplink instead of deeplink.
            val messageInfo = parseMessageInfo(uri.toString()) ?: return
            IntentLauncher.openViewMedia(context, ViewMediaActivity.ViewMediaArgs(position = 0,
                messageIds = listOf(messageInfo),
                groupId = messageInfo.groupId,
                source = uri.getQueryParameter("source") ?: "match_clip_deeplink",
                sourceGroupId = uri.getQueryParameter("source_group")))
        }
    }

    /**
     * Builds a message reference from a media or match clip link, or returns null for any other
     * shape or any exception. For example, groups/g1/media/m1 gives group g1, message m1, the room
     * message path of g1 and no match. groups/g1/match/x9/clip/m1 gives g1, m1, the match message
     * path of g1 and x9, and match x9.
     */
    @JvmStatic
    fun parseMessageInfo(url: String): ViewMediaActivity.BasicMessageInfo? {
        try {
            val paths = Uri.parse(url).pathSegments
            // This test matches the four-segment groups branch in handleDeeplink, so links routed
            // there always parse unless building the path throws.
            if (paths.size == 4 && paths.contains("groups") && (paths.contains("clip") || paths.contains("media"))) {
                val groupId = paths[1]
                val messageId = paths[3]
                val messagePath = getRoomMessagesPath(groupId)
                return ViewMediaActivity.BasicMessageInfo(groupId, messageId, messagePath, null)
            } else if (paths.size == 6 && paths.contains("groups") && paths.contains("match") && paths.contains("clip")) {
                val groupId = paths[1]
                val matchId = paths[3]
                val messageId = paths[5]
                val messagePath = getMatchMessagesPath(groupId, matchId)
                return ViewMediaActivity.BasicMessageInfo(groupId, messageId, messagePath, matchId)
            } else return null
        } catch (e: Exception) {
            return null
        }
    }
}
