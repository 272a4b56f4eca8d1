/*
 * Routes LiveData updates to screens by a kind fixed at construction, much like ActionObserver.
 * Kind 0 shows music search results by load state, 1 logs analytics for a sent chat message, 2
 * inserts or removes a chat message, and 3 applies a chosen country. Kind 4 fills a story pager, 5
 * consumes an OTP, 6 updates a post's tip count and 7 sets a coin balance. Any other kind records
 * a successful premium purchase. Most branches ignore payloads of the wrong type, but kinds 0 and
 * 4 cast without a check.
 */
package app.click

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsManager
import app.prefs.UserPrefs
import app.resources.StringResources
import state.LoadState
import app.callbacks7.showToast
import app.media3.hide
import com.cyderen.base.data.models.Country
import com.cyderen.base.data.models.bralevex.StoryBundle
import com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.chat.getSenderDisplayName
import tv.heyo.app.feature.chat.getUserDisplayName
import tv.heyo.app.feature.chat.isMainSection
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.guild.ScholarshipEntryDetailActivity
import tv.heyo.app.feature.livecliping.screen.BraleVexStoryActivity
import tv.heyo.app.feature.profile.view.OtpFragment
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.BuyPremiumActivity

/**
 * Pairs a target screen with a branch selector. Each branch casts target to its own screen class.
 */
class UiEventObserver : Observer<Any?> {
    // Selects which screen's handler runs for this observer.
    val kind: Int
    /**
     * The screen updated on each change. Its class must match the branch that kind selects.
     */
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onChanged(data: Any?) {
        when (this.kind) {
            // Example: query "rock" with an EMPTY status hides clSearchData and leaves viewPager
            // as it was. Any status other than EMPTY or ERROR shows the search results.
            0 -> {
                val musicExploreActivity = this.target as MusicExploreActivity
                val state = data as LoadState
                val query = musicExploreActivity.viewModel.searchPager.query
                // The query is checked before the status, so once the query is cleared, every
                // later state only clears the search.
                if (query.isNullOrEmpty()) {
                    musicExploreActivity.clearSearch()
                    return
                }

                if (state.status == LoadState.EMPTY) {
                    musicExploreActivity.binding.clSearchData.setVisibility(View.GONE)
                    return
                }

                // An error toasts but leaves both views' visibility unchanged.
                if (state.status == LoadState.ERROR) {
                    Toast.makeText(
                        musicExploreActivity.applicationContext,
                        musicExploreActivity.getString(StringResources.default_error_message),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                musicExploreActivity.binding.viewPager.visibility = View.GONE
                musicExploreActivity.binding.clSearchData.visibility = View.VISIBLE
                return
            }

            1 -> {
                val messageListActivity = this.target as MessageListActivity
                val message = data as? Message
                if (message != null) {
                    // Only the first attachment is described. With no media, every media_* field
                    // is logged as null.
                    val value = message.media?.firstOrNull()
                    val analyticsParams = messageListActivity.analyticsParams
                    if (analyticsParams != null) {
                        // Writes source into the activity's own params map, so it stays there for
                        // later events too.
                        analyticsParams.put("source", messageListActivity.chatArgs.source)
                    }
                    // A fresh map is used so that per-message keys do not leak into the activity's
                    // shared params.
                    val map = HashMap<String, Any?>()
                    val analyticsParams2 = messageListActivity.analyticsParams
                    if (analyticsParams2 != null) {
                        map.putAll(analyticsParams2)
                    }
                    map.put("message_id", message.uid)
                    map.put("media_id", if (value != null) value.id else null)
                    map.put(
                        "media_sent_by_id",
                        value?.sentby?.uid
                    )
                    map.put(
                        "media_sent_by_username",
                        value?.sentby?.let { it.getUserDisplayName() }
                    )
                    map.put("msg_sent_by_id", message.sentby.id)
                    map.put("msg_sent_by_username", getSenderDisplayName(message.sentby))
                    map.put("msg_type", message.type)
                    map.put(
                        "media_type",
                        if (value != null) value.type else null
                    )
                    AnalyticsManager.logEventWithCategory(
                        "send_chat_msg",
                        "android_message",
                        map
                    )
                    return
                }
            }

            // Expects Pair(added flag, message) and acts only in the main section, while the
            // fragment is active, and for the shown group. Because && stops early, the Message
            // cast in the condition runs only after the other checks pass.
            2 -> {
                val messageListFragment = this.target as MessageListFragment
                val pair = data as? Pair<Any?, Any?>
                if (pair != null && isMainSection(messageListFragment.chatSection) && messageListFragment.isFragmentActive() && (pair.second as Message).groupId == messageListFragment.group
                        .id
                ) {
                    val adapter = messageListFragment.adapter
                    val second = pair.second as Message
                    val booleanValue = pair.first as Boolean
                    if (booleanValue) {
                        // New messages go to index 0, and the later scroll to position 0 brings
                        // them into view.
                        adapter.messages.add(0, second)
                    } else {
                        // Removal matches by Message equality. With no equal element, the list is
                        // unchanged but still redrawn.
                        adapter.messages.remove(second)
                    }
                    adapter.notifyDataSetChanged()
                    val binding = messageListFragment.binding
                    // With no layout manager attached, the list is redrawn without scrolling.
                    if (binding!!.messagesList.layoutManager != null) {
                        val layoutManager = binding.messagesList.layoutManager
                        (layoutManager as LinearLayoutManager).scrollToPosition(0)
                        return
                    }
                    return
                }
            }

            3 -> {
                val scholarshipEntryDetailActivity = this.target as ScholarshipEntryDetailActivity
                // Non-Country values are ignored.
                if (data is Country) {
                    scholarshipEntryDetailActivity.selectedCountry = data
                    scholarshipEntryDetailActivity.populateCountry()
                    return
                }
            }

            4 -> {
                val braleVexStoryActivity = this.target as BraleVexStoryActivity
                val list = data as List<StoryBundle>
                // An empty list leaves the progress bar showing and the pager unchanged.
                if (!list.isEmpty()) {
                    braleVexStoryActivity.binding.progressBar.hide()
                    // Group title, image and id are written into each bundle in place, so the
                    // emitted objects themselves change.
                    if (braleVexStoryActivity.getState().group != null) {
                        val it = list.iterator()
                        while (it.hasNext()) {
                            val storyBundle = it.next()
                            val group = braleVexStoryActivity.getState().group!!
                            storyBundle.subtitle = group.title
                            val group2 = braleVexStoryActivity.getState().group!!
                            storyBundle.thumbnailUrl = group2.image
                            val group3 = braleVexStoryActivity.getState().group!!
                            storyBundle.shareUrl = group3.id
                        }
                    }
                    val ids = braleVexStoryActivity.getState().ids
                    // Filtering keeps the list's order, not the order of ids. Bundles A, B, C with
                    // ids [C, A] give [A, C]. Null or empty ids show every bundle.
                    if (ids != null && ids.isNotEmpty()) {
                        val squareRootAdapter = braleVexStoryActivity.pagerAdapter
                        val arrayList = ArrayList<StoryBundle>()
                        for (storyBundle2 in list) {
                            if (ids.contains(storyBundle2.bundleId)) {
                                arrayList.add(storyBundle2)
                            }
                        }
                        squareRootAdapter.stories = arrayList
                        squareRootAdapter.notifyDataSetChanged()
                        return
                    }
                    val squareRootAdapter2 = braleVexStoryActivity.pagerAdapter
                    squareRootAdapter2.stories = list
                    squareRootAdapter2.notifyDataSetChanged()
                    return
                }
            }

            5 -> {
                val otpFragment = this.target as OtpFragment
                val str = data as? String
                if (str != null) {
                    // A non-empty code fills the box and submits at once. An empty string calls
                    // setResendTimerActive(false) and submits nothing.
                    if (str.length > 0) {
                        otpFragment.binding!!.otpBox.setText(str)
                        otpFragment.submitOtp()
                        return
                    }
                    otpFragment.setResendTimerActive(false)
                    return
                }
            }

            6 -> {
                val postDetailActivity = this.target as PostDetailActivity
                val pair2 = data as? Pair<Any?, Any?>
                if (pair2 != null) {
                    val video = postDetailActivity.video
                    video.totalTips
                    // Only the second element is used, through Number.toInt. 12L becomes 12, and a
                    // Long above Int range keeps only its low 32 bits, so 3000000000L becomes
                    // -1294967296.
                    video.totalTips = (pair2.second as Number).toInt()
                    postDetailActivity.updateTipsInfo(video.totalTips)
                    return
                }
            }

            7 -> {
                val glipHomeActivity = this.target as GlipHomeActivity
                // Only a Long is applied. An Int payload is ignored.
                if (data is Long) {
                    glipHomeActivity.setGcBalance((data).toLong())
                    return
                }
            }

            else -> {
                // Any kind above 7 lands here. The value is ignored, so each emission saves
                // premium again, shows the toast again and logs bought_premium again.
                val buyPremiumActivity = this.target as BuyPremiumActivity
                UserPrefs.setPremium(true)
                buyPremiumActivity.showToast("Premium bought successfully.", 0)
                buyPremiumActivity.updatePremiumViews()
                AnalyticsManager.logEvent(
                    "bought_premium",
                    hashMapOf<String, Any?>("source" to buyPremiumActivity.source)
                )
            }
        }
    }
}
