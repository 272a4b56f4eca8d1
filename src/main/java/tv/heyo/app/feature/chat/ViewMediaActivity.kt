/*
 * A full-screen horizontal pager shows chat media or videos that arrive in a parcelable args
 * bundle. onCreate builds a pager adapter from the args and, for a group story, may resume at the
 * last viewed item. It then registers the pager with a playback manager, fills the message and
 * video id lists and decides which ads to show. A page callback keeps currentPosition, raises a
 * persisted swipe counter on each selection and logs a swipe event when scrolling settles. Story
 * progress is saved once during setup and again in onDestroy.
 */
package tv.heyo.app.feature.chat

import androidx.viewbinding.ViewBindings

import app.callbacks3.ServiceLocator
import analytics.AnalyticsManager
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ViewGroupHolder
import com.cyderen.base.data.models.Glip
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import events.EventBus
import androidx.core.app.NotificationManagerCompat
import glip.gg.R
import app.media3.AdsHelper
import app.media3.InterstitialAdCallback
import app.media3.applyStatusBarColor
import app.media3.VideoWatchLogger
import app.media3.hide
import kotlinx.parcelize.Parcelize
import listeners.SwipeHintInflateListener
import app.media4.PermissionHelper
import app.prefs.PrefStore
import app.prefs.UserPrefs
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.models.Message
import kohii.v1.core.MemoryMode

class ViewMediaActivity : BaseActivity() {
    /**
     * The !! throws when the intent carries no "args" extra, and onCreate reads this at once, so
     * the activity cannot start without it.
     */
    val args by lazy {
        intent.extras?.getParcelable<ViewMediaArgs>("args")!!
    }
    private lateinit var binding: ViewGroupHolder
    /**
     * This is set from args.position, may be replaced by the story resume lookup, and is then
     * updated by onPageSelected. saveStoryProgress and swipe logging both read it.
     */
    private var currentPosition = 0
    private lateinit var pagerAdapter: ViewMediaPagerAdapter
    private var messageUids: ArrayList<String>? = null
    private var videoIds: List<String>? = null
    private var showGroupIcon = false

    /**
     * This callback is registered only after setCurrentItem has run, and onDestroy unregisters it.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // The value can be -1 when the story lookup finds no matching item, because
                // indexOfFirst returns -1. Logging is skipped in that case.
                if (currentPosition < 0) {
                    return
                }

                // Both lookups fall back to "" when the list is null or shorter than the position.
                // For example, with 3 ids at position 5 the id is "".
                val messageId =
                    if (messageUids != null && (messageUids as ArrayList<String>).size > currentPosition) (messageUids as ArrayList<String>)[currentPosition] else ""
                val videoId =
                    if (videoIds != null && (videoIds as List<String>).size > currentPosition) videoIds!![currentPosition] else ""
                AnalyticsManager.logEventWithCategory(
                    "swipe_media", "android_message", mapOf(
                        "source" to args.source,
                        "group_id" to args.groupId,
                        "message_id" to messageId,
                        "video_id" to videoId,
                    )
                )
            }
        }

        // Every selection adds one to the stored count, and showHandSwipeHint stops showing the
        // hint once that count passes 3.
        override fun onPageSelected(position: Int) {
            currentPosition = position
            PrefStore.putValue(
                UserPrefs.getViewMediaSwipeAnimShownCount() + 1,
                "view_media_swipe_anim_shown_count"
            )
        }
    }

    companion object {
        /**
         * This is a static shared by all instances, so within one process the hint is inflated at
         * most once.
         */
        @JvmField
        var swipeHintShown = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.black, window)

        val root = layoutInflater.inflate(R.layout.activity_view_media, null, false)
        // Every view of the layout is required; a missing one is reported by its resource name
        fun findRequiredView(id: Int): View = ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )
        binding = ViewGroupHolder(
            root as FrameLayout,
            findRequiredView(R.id.adViewContainer) as FrameLayout,
            findRequiredView(R.id.handSwipeStub) as ViewStub,
            findRequiredView(R.id.progress_bar) as ProgressBar,
            findRequiredView(R.id.viewPager) as ViewPager2,
            0
        )
        setContentView(root)

        // The source is compared with "group_icon" ignoring case, so "Group_Icon" also enables
        // story resume.
        showGroupIcon = args.source.equals("group_icon", true)

        // Any exception while building the adapter, pager or playback manager is printed and
        // swallowed, and the ads and id lists below are still set up.
        try {
            pagerAdapter = ViewMediaPagerAdapter(
                supportFragmentManager,
                args.source,
                args.enableComment,
                args.matchId,
                args.ctaSource,
                args.messageCollectionRef,
                args.sourceGroupId,
                args.messages,
                args.messageIds,
                args.videos,
                args.videoIds,
                lifecycle
            )
            currentPosition = args.position
            (binding.viewPager as ViewPager2).run {
                adapter = pagerAdapter
                // Resume the group's story at the last viewed item
                if (showGroupIcon && args.groupId != null && args.messages != null) {
                    // The progress map is keyed by group id, and its value is the id of the first
                    // media item last saved for that group.
                    val progressMap = StoryProgressManager.loadProgressMap()
                    val lastViewedId = progressMap[args.groupId!!].orEmpty()
                    if (lastViewedId.isNotEmpty()) {
                        val index = args.messages!!.indexOfFirst { message ->
                            message.media?.let { it.firstOrNull() }?.id == lastViewedId
                        }
                        // Finding the last message resets the story to its start. For example,
                        // with 5 messages, a match at index 4 opens index 0, a match at index 2
                        // opens index 2, and no match gives -1.
                        currentPosition = if (index == args.messages!!.size - 1) 0 else index
                    }
                }

                // This runs before setCurrentItem so the resolved starting item is recorded even
                // if the user never swipes.
                saveStoryProgress()
                setCurrentItem(currentPosition, false)
                // One page on each side of the visible page is kept alive.
                offscreenPageLimit = 1
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                registerOnPageChangeCallback(pageChangeCallback)
            }

            // The activity is registered with MemoryMode.INFINITE and the pager is added as a
            // bucket. onDestroy unlocks that same bucket.
            val manager = ServiceLocator.getComponent(this).register(
                this,
                MemoryMode.INFINITE
            )
            manager.addBucket(binding.viewPager as ViewPager2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Ids from messages, when present, replace those from messageIds. Likewise videoIds
        // replaces the ids taken from videos, because each later assignment overwrites the earlier
        // one.
        if (args.messageIds != null) {
            messageUids = ArrayList(args.messageIds!!.map { it.messageId })
        }

        args.messages?.let { messages ->
            messageUids = ArrayList(messages.map { it.uid })
        }

        args.videos?.let { videos ->
            videoIds = videos.map { it.id }
        }

        args.videoIds?.let { ids ->
            videoIds = ids
        }

        // Two notifications are cancelled by their fixed ids whenever the viewer opens.
        NotificationManagerCompat.from(this).cancel(4568292)
        NotificationManagerCompat.from(this).cancel(256782)
        // A banner loads only when the remote flag is on and the user is not premium; otherwise
        // the container is hidden.
        if (RemoteConfig.getInstance().getBoolean("show_ad_banner_viewmedia") && !UserPrefs.isPremium()) {
            AdsHelper.loadBannerAd(binding.adViewContainer as FrameLayout, "view_media")
        } else {
            (binding.adViewContainer as FrameLayout).hide()
        }
        if (
            RemoteConfig.getInstance().getBoolean("show_add_interstitial_viewmedia") &&
            !UserPrefs.isPremium()
        ) {
            // This no-op runs whenever no interstitial is shown, so no caller waits on an ad.
            val onDismiss: () -> Unit = {}
            if (AdsHelper.adsInitialized && "view_media" == "view_media") {
                val currentTimeMillis = System.currentTimeMillis()
                val interstitialAd = AdsHelper.interstitialAd
                // At most one interstitial per minute
                if (interstitialAd != null && currentTimeMillis - AdsHelper.lastInterstitialShownAt >= 60000L) {
                    // The callback receives the show time, this activity and onDismiss.
                    interstitialAd.fullScreenContentCallback =
                        InterstitialAdCallback(currentTimeMillis, this, onDismiss)
                    AdsHelper.interstitialAd?.show(this)
                } else {
                    Log.d("AdsHelper", "Interstitial not ready or throttled.")
                    onDismiss.invoke()
                }
            } else {
                onDismiss.invoke()
            }
        }
    }

    /**
     * Story progress is saved before the pager is torn down so the last viewed item is kept. The
     * method then unregisters the callback, unlocks the bucket, posts event 12 and clears
     * PermissionHelper's references.
     */
    override fun onDestroy() {
        saveStoryProgress()
        VideoWatchLogger.flushPendingViews()
        (binding.viewPager as ViewPager2).unregisterOnPageChangeCallback(pageChangeCallback)
        ServiceLocator.getComponent(this).unlockBucket(binding.viewPager as ViewPager2)
        EventBus.post(12, "")
        PermissionHelper.clearReferences()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are passed on to PermissionHelper, whose references are cleared in
        // onDestroy.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * The hint is shown only when it has not been shown in this process, the stored count is 3 or
     * less and at least one message or video id is known. For example, a count of 4 returns early.
     */
    fun showHandSwipeHint() {
        if (swipeHintShown) return

        val count = UserPrefs.getViewMediaSwipeAnimShownCount()
        if (count > 3) return

        val hasVideosWithMessages =
            !videoIds.isNullOrEmpty() || !messageUids.isNullOrEmpty()
        if (!hasVideosWithMessages) return

        (binding.handSwipeStub as ViewStub).setOnInflateListener(SwipeHintInflateListener())
        // The safe call means nothing is inflated when no view with this id is found.
        val stub = findViewById<ViewStub>(R.id.hand_swipe_stub)
        stub?.inflate()

        // The flag and the stored count are updated after the inflate attempt, so a call that
        // reaches this point counts as shown.
        swipeHintShown = true
        PrefStore.putValue(
            UserPrefs.getViewMediaSwipeAnimShownCount() + 1,
            "view_media_swipe_anim_shown_count"
        )
    }

    /**
     * Progress is saved only when both groupId and messages are present, using the first media
     * item of the current message.
     */
    private fun saveStoryProgress() {
        val groupId = args.groupId ?: return
        val messages = args.messages ?: return

        try {
            // A missing media id defaults to "0", which passes the digit check. An id such as
            // "abc" returns without saving.
            val videoId = messages[currentPosition].media?.let { it.firstOrNull() }?.id ?: "0"
            if (!TextUtils.isDigitsOnly(videoId)) return

            val mediaType = messages[currentPosition].media?.let { it.firstOrNull() }?.type ?: -1
            // Only media of type 2 is saved as story progress.
            if (mediaType == 2) {
                StoryProgressManager.saveProgress(groupId, videoId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Parcelize
    data class ViewMediaArgs(
        val messages: List<Message>? = null,
        val position: Int,
        val groupId: String? = null,
        val messageCollectionRef: String? = null,
        val source: String = "",
        val enableComment: Boolean = true,
        val messageIds: List<BasicMessageInfo>? = null,
        val matchId: String? = null,
        val ctaSource: String? = null,
        val sourceGroupId: String? = null,
        val videos: List<Glip>? = null,
        val videoIds: List<String>? = null
    ) : Parcelable

    @Parcelize
    data class BasicMessageInfo(
        val groupId: String,
        val messageId: String,
        val messageCollectionRef: String,
        val matchId: String?
    ) : Parcelable
}
