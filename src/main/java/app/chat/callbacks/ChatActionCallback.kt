/*
 * Adapts four unrelated result handlers to one single-argument function type. The kind given at
 * construction picks the branch. That branch casts context, target and extra to the types it
 * expects, so a kind paired with the wrong objects throws a ClassCastException on the first call.
 * Kind 0 turns a link into a Share for a group. Kind 1 completes a group join in the message list
 * screen. Kind 2 refreshes a cached profile. Any other kind either continues avatar generation or
 * reports a coin shortage.
 */
package app.chat.callbacks

import analytics.AnalyticsManager
import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import app.callbacks7.showFragmentToast
import app.media.AppConstants
import app.media3.hide
import app.media3.isStreamConfigured
import app.prefs.UserPrefs
import feed.result.NetworkResult
import com.cyderen.base.data.models.instagram.InstagramUserInfoResponse
import glip.gg.R
import java.util.HashMap
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.buildGroupProperties
import tv.heyo.app.feature.chat.groupSaveFirst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Share
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.symero.viewmodel.SymeRoViewModel
import tv.heyo.app.ui.feed.AvatarFeedFragment

class ChatActionCallback(val kind: Int, val context: Any, private val target: Any, private val extra: Any?) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                target as Group
                (extra as Function1<Share?, Unit>)(Share().apply {
                    title = (context as Context).getString(R.string.group_share_title, target.title)
                    // p1 must be a non-null String here; the title embeds the captured group's
                    // title through the group_share_title format.
                    link = p1 as String
                })
            }
            1 -> {
                // These bare casts narrow the captured values for the rest of the branch, and a
                // mismatch throws before any side effect runs.
                context as MessageListActivity
                target as ProgressDialog
                extra as User
                // A null group means the join did not succeed and selects the failure path below.
                p1 as Group?
                AnalyticsManager.logEventWithCategory(
                    "became_member",
                    "android_message",
                    buildGroupProperties("", context.group).apply {
                        put("source", context.chatArgs.source)
                    }
                )
                // When chatListener is null the branch stops here, and even the progress dialog
                // stays open.
                if (context.chatListener != null) {
                    target.dismiss()
                    if (p1 != null) {
                        context.group = p1
                        // Stored where the chat's sections read the group, so the input bar shows at once.
                        GlobalScope.launch(Dispatchers.IO) { groupSaveFirst(p1) }
                        Toast.makeText(
                            context,
                            context.getString(R.string.joined_group),
                            Toast.LENGTH_SHORT
                        ).show()
                        // context.group was just replaced, so the join message goes to the
                        // returned group's id.
                        MessageDatabase.sendMessage(
                            context.getString(R.string.user_joined_group, extra.name),
                            context.group.id
                        )
                        context.chatListener!!.root.hide()
                        context.setupGroupUi()
                    } else {
                        (context.group.members as MutableMap<String, *>).remove(extra.uid)
                        Toast.makeText(
                            context,
                            context.getString(R.string.error_joining_group),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            2 -> {
                context as SymeRoViewModel
                target as String
                extra as NetworkResult<*>
                @Suppress("UNCHECKED_CAST")
                (p1 as HashMap<*, *>?)?.let { context.updateProfileCache(context, target, extra as NetworkResult.Success<InstagramUserInfoResponse>) }
            }
            else -> {
                context as AvatarFeedFragment
                target as String
                extra as String
                p1 as String?
                context.binding?.run {
                    if (p1 == null) {
                        showFragmentToast(context, context.getString(R.string.error_using_coins_not_enough_GC))
                        AnalyticsManager.logEvent(
                            "avatar_creation_fail", mapOf(
                                Pair("error_type", "error_using_glip_coin"),
                                Pair("logged_in", isStreamConfigured),
                                Pair("gc_balance", UserPrefs.getGcBalance()),
                                Pair("gc_cost", AppConstants.avatarCost),
                                Pair("source", "ai_feed")
                            )
                        )
                        return@run
                    }
                    // The branch reaches this call only with a non-null p1, which is passed along
                    // with both captured strings.
                    context.generateAvatar(target, extra, p1)
                }
            }
        }
    }
}
