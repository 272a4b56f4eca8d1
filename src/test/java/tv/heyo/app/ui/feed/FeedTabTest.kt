/*
 * Drives MainActivity's feed tab end to end against a LocalApiServer: each test opens the feed,
 * finds the first video's player view, taps one control, and waits until the expected request or
 * screen shows up. The server maps request paths to canned status and body pairs and records each
 * request as a string that starts with its method and path. openFeed keeps the activity controller
 * in a field, so a test can recreate MainActivity and look the fragments up again through the
 * recursive all() walk. Preferences, the database instance and the user are reset before each
 * test, and the server, the reported set and Koin are cleared after it.
 */
package tv.heyo.app.ui.feed

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import feed.idleUntil
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.ui.custom.VideoOptionsFragment
import tv.heyo.app.ui.valrolin.ValroLinFragment

/**
 * The feed tab as a signed-in user meets it (MainActivity, its feed tab, the first video of the pager):
 * each control reaches its own job.
 */
@RunWith(RobolectricTestRunner::class)
class FeedTabTest {

    /**
     * Tests register answers by path and match recorded requests by prefix, for example "POST
     * /api/v1/user/u1/follow/".
     */
    private val server = LocalApiServer()

    /**
     * The fixture is one public video, v1, by user u1, with game g1, sound s1 titled "Beat", and
     * three likes that the viewer has not given. The like test starts from the 3, the sound test
     * reads "Beat" as its title, and the game and sound feeds are fetched under g1 and s1.
     */
    private val feed = """{"success":true,"data":{"feedData":{"page":1,"videos":[{"id":"v1","video":"https://cdn/v1.mp4",
        "videoFallback":"","hlsVideoUri":"","picture":"","caption":"gg","category":"g1","gameId":"g1","createdAt":"",
        "trId":"s1","trPicture":"","trTitle":"Beat","user":"u1","isPublic":"true","selfFavorite":"","duration":"5"}],
        "likes":{"v1":{"liked":false,"totalLikes":3}},"profiles":{"u1":{"username":"ann"}}}}}"""

    @Before
    fun signedIn() {
        // Clearing the cached preferences puts each test in a fresh store before the signed-in
        // user is written.
        PrefStore.sharedPreferences = null
        com.cyderen.base.data.source.local.AppDatabase.instance = null // the feed is stored there: a fresh one
        UserPrefs.userId = "me"
        UserPrefs.isLogin = true
        // A device grants the manifest's install-time permissions; Robolectric leaves it to the host.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
        // All three feed tabs get the same page, so whichever one the feed loads first shows v1.
        for (path in listOf("/api/v1/feed/game/foryou/", "/api/v1/feed/global/latest", "/api/v1/feed/following/")) server.answers[path] = 200 to feed
        server.answers["/api/v1/creator/u1/video/v1/like/"] = 200 to """{"success":true}"""
        server.answers["/api/v1/creator/u1/video/v1/unlike/"] = 200 to """{"success":true}"""
        server.answers["/api/v1/video/v1/report"] = 200 to """{"success":true}"""
    }

    @After
    fun tearDown() {
        // The server is closed before the shared state below is cleared.
        server.close()
        app.media4.StringSets.stringSetA.clear() // the reported videos, which feeds leave out
        org.koin.core.context.stopKoin()
    }

    /**
     * The walk is depth-first, listing each fragment before its children, so nested sheets and
     * lists inside navigation hosts are found as well.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * This is set by openFeed and used by the rotation test to recreate the same activity.
     */
    private lateinit var main: org.robolectric.android.controller.ActivityController<MainActivity>

    private fun openFeed(): Pair<VideoListFragment, VideoPlayerView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        // The feed item is selected directly instead of tapping the bottom bar.
        activity.onItemSelected(R.id.nav_feed)
        var player: VideoPlayerView? = null
        lateinit var list: VideoListFragment
        idleUntil {
            // The list is picked only once it has a view; until then the lambda returns false and
            // idleUntil keeps idling.
            list = all(activity.supportFragmentManager).filterIsInstance<VideoListFragment>().firstOrNull { it.view != null }
                ?: return@idleUntil false
            // Raw 1080 and 1920 are measure specs with the UNSPECIFIED mode bits (zero) and those
            // sizes. The forced measure and layout make the pager build its first page, so a
            // player view can be found.
            list.binding!!.videoPager.measure(1080, 1920)
            list.binding!!.videoPager.layout(0, 0, 1080, 1920)
            player = findPlayer(list.view!!)
            player != null
        }
        return list to player!!
    }

    /**
     * The search is depth-first and returns the first VideoPlayerView, so it is the player of
     * whichever page comes first in the view tree.
     */
    private fun findPlayer(view: View): VideoPlayerView? = when (view) {
        is VideoPlayerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPlayer(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun likeAndUnlikeCountFollows() {
        val (_, player) = openFeed()
        val count = player.findViewById<TextView>(R.id.tv_likes_count)
        // The like button takes one tap a second (of the device's clock since its start).
        val aSecond = { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)) }
        // The device clock is advanced before the first tap as well, since the like button accepts
        // at most one tap a second.
        aSecond()
        player.findViewById<View>(R.id.like_button).performClick()
        idleUntil { server.requests.any { it.startsWith("POST /api/v1/creator/u1/video/v1/like/") } }
        // The fixture's 3 likes become 4 after a like.
        idleUntil { count.text.toString() == "4" }
        assertTrue(player.isVideoLiked)
        // Another second passes before the second tap, or the unlike would be ignored.
        aSecond()
        player.findViewById<View>(R.id.like_button).performClick()
        idleUntil { server.requests.any { it.startsWith("POST /api/v1/creator/u1/video/v1/unlike/") } }
        // The unlike takes the count back to the fixture's 3.
        idleUntil { count.text.toString() == "3" }
    }

    @Test
    fun theCommentButtonOpensCommentsWhereOneIsAdded() {
        val (list, player) = openFeed()
        player.findViewById<View>(R.id.comment_button).performClick()
        idleUntil { list.childFragmentManager.findFragmentByTag("ValroLin") is ValroLinFragment }
        idleUntil { server.requests.any { it.startsWith("GET /api/v1/video/v1/comment/") } }
        // Opening the comments must not send any follow request.
        assertTrue(server.requests.none { it.contains("follow") })

        // A comment is added to the video.
        val comments = all(list.childFragmentManager).filterIsInstance<tv.heyo.app.ui.valrolin.CommentsFragment>().single()
        comments.binding.etComment.setText("nice")
        comments.binding.sendButton.performClick()
        // The recorded request string includes its body, so contains("nice") checks that the typed
        // text was sent.
        idleUntil { server.requests.any { it.startsWith("POST /api/v1/video/v1/comment/") && it.contains("nice") } }
    }

    @Test
    fun moreOpensTheOptionsAndReportsTheVideo() {
        val (list, player) = openFeed()
        player.findViewById<View>(R.id.more_button).performClick()
        // The safe cast yields null until the sheet is added, and the view check waits until its
        // layout exists.
        idleUntil { (list.childFragmentManager.findFragmentByTag("VideoOptions") as? VideoOptionsFragment)?.view != null }
        val sheet = list.childFragmentManager.findFragmentByTag("VideoOptions") as VideoOptionsFragment
        sheet.binding.tvReportVideo.performClick()
        idleUntil { server.requests.any { it.startsWith("POST /api/v1/video/v1/report") } }
        // Once the server takes it, the reported video is left out of the feeds.
        idleUntil { app.media4.StringSets.stringSetA.contains("v1") }
    }

    /** Rebuilt after a rotation, the options sheet still reports its video. */
    @Test
    fun theOptionsSheetStillReportsTheVideoAfterARotation() {
        val (list, player) = openFeed()
        player.findViewById<View>(R.id.more_button).performClick()
        idleUntil { (list.childFragmentManager.findFragmentByTag("VideoOptions") as? VideoOptionsFragment)?.view != null }

        // After the recreate, every fragment is a new instance, so the old list and sheet
        // references are stale.
        main.recreate()
        // The sheet is searched in every fragment's child manager because the list that hosts it
        // is a rebuilt instance.
        val sheet = { all(main.get().supportFragmentManager).firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("VideoOptions") as? VideoOptionsFragment } }
        idleUntil { sheet()?.view != null }
        sheet()!!.binding.tvReportVideo.performClick()
        idleUntil { server.requests.any { it.startsWith("POST /api/v1/video/v1/report") } }
        idleUntil { app.media4.StringSets.stringSetA.contains("v1") }
    }

    @Test
    fun theGameIconOpensTheGamesFeed() {
        val (list, player) = openFeed()
        player.findViewById<View>(R.id.game_thumbnail).performClick()
        // The wait ends either when the list loses its view or when navigation reaches the games
        // feed. The assertion then requires the destination.
        idleUntil { list.view == null || list.findNavController().currentDestination?.id == R.id.videoComponentFragment }
        assertEquals(R.id.videoComponentFragment, list.findNavController().currentDestination?.id)
    }

    @Test
    fun aVideoOfTheGamesFeedOpensInTheVideoList() {
        // The game feed is fetched under the fixture's gameId g1.
        server.answers["/api/v1/feed/type/game/term/g1/"] = 200 to feed
        val (list, player) = openFeed()
        val nav = list.findNavController()
        player.findViewById<View>(R.id.game_thumbnail).performClick()
        lateinit var grid: androidx.recyclerview.widget.RecyclerView
        // This server answers every page alike, so the grid goes on filling: its first cell is enough.
        idleUntil {
            // findViewById returns null until the grid is inflated, and the lambda retries until
            // then.
            grid = list.requireActivity().findViewById(R.id.rv_video_grid) ?: return@idleUntil false
            grid.childCount > 0
        }
        grid.getChildAt(0).performClick()
        idleUntil { nav.currentDestination?.id == R.id.videoListFragment }
        val lists = { all(list.requireActivity().supportFragmentManager).filterIsInstance<VideoListFragment>() }
        // The new list must be a game_feed one with a view and at least one item loaded.
        idleUntil { lists().any { it.feedType == "game_feed" && it.view != null && it.feedAdapter.itemCount > 0 } }
    }

    @Test
    fun theSoundTitleOpensTheSoundsFeed() {
        // The replace turns "page":1 into "page":1,"count":2, so the header's subtitle should read
        // 2.
        server.answers["/api/v1/feed/type/soundtrack/term/s1/"] = 200 to feed.replace("\"page\":1", "\"page\":1,\"count\":2")
        val (list, player) = openFeed()
        player.findViewById<View>(R.id.music_title).performClick()
        idleUntil { server.requests.any { it.startsWith("GET /api/v1/feed/type/soundtrack/term/s1/") } }
        // Its header names the sound, with the count of its videos below.
        lateinit var grid: View
        idleUntil { grid = all(list.requireActivity().supportFragmentManager)
            .filterIsInstance<tv.heyo.app.feature.feed.component.VideoComponentFeedFragment>().firstOrNull()?.view ?: return@idleUntil false; true }
        idleUntil { grid.findViewById<TextView>(R.id.screen_sub_title).text.toString() == "2" }
        // The title comes from the fixture's trTitle.
        assertEquals("Beat", grid.findViewById<TextView>(R.id.screen_title).text.toString())
    }

    @Test
    fun theUserNameAndPictureOpenTheCreatorsProfileAndFollowFollows() {
        server.answers["/api/v1/user/u1/follow/"] = 200 to """{"success":true}"""
        val (list, player) = openFeed()
        // nextStartedActivity removes the intent it returns, so each call reads one new start and
        // gives null when nothing else has been started.
        val next = { org.robolectric.Shadows.shadowOf(list.requireActivity()).nextStartedActivity }
        // Both the name and the picture must open the profile of the video's user, u1.
        for (id in listOf(R.id.user_name_text, R.id.profile_thumbnail)) {
            player.findViewById<View>(id).performClick()
            val started = next()
            assertEquals(tv.heyo.app.glip.ProfileActivity::class.java.name, started.component!!.className)
            assertEquals("u1", started.getParcelableExtra<tv.heyo.app.glip.ProfileActivity.ProfileArgs>("args")!!.userId)
        }
        // Opening a profile sends no follow request.
        assertTrue(server.requests.none { it.contains("follow") })
        // The follow button follows the creator and opens nothing.
        player.findViewById<View>(R.id.follow_button).performClick()
        idleUntil { server.requests.any { it.startsWith("POST /api/v1/user/u1/follow/") } }
        // After the follow request, no activity has been started.
        assertEquals(null, next())
    }

    @Test
    fun aCommentIsLikedAndDeletedByItsAuthor() {
        // The user id is set to 7 to match the comment's numeric user, so this user counts as its
        // author.
        UserPrefs.userId = "7" // the comment's author (comments name their user by number)
        server.answers["/api/v1/video/v1/comment/"] = 200 to """{"success":true,"data":{"comments":[{"likes":2,"replyCount":0,
            "_id":"c1","video":1,"user":7,"comment":"mine","createdAt":""}],"profiles":{"7":{"username":"me"}},"is_liked":[],"page":1}}"""
        // Comment actions use the comment's numeric video 1, not the feed id v1, which is why
        // these paths differ from the video's.
        server.answers["/api/v1/video/1/comment/c1/like/"] = 200 to """{"success":true}"""
        server.answers["/api/v1/video/1/comment/c1/"] = 200 to """{"success":true}"""
        val (list, player) = openFeed()
        player.findViewById<View>(R.id.comment_button).performClick()
        lateinit var comments: tv.heyo.app.ui.valrolin.CommentsFragment
        idleUntil {
            comments = all(list.childFragmentManager).filterIsInstance<tv.heyo.app.ui.valrolin.CommentsFragment>().singleOrNull() ?: return@idleUntil false
            comments.commentsAdapter.itemCount == 1
        }
        // The list is measured and laid out (UNSPECIFIED specs, as in openFeed) so the first row's
        // view holder exists.
        val rows = comments.binding.suggestionList.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        val row = (rows.findViewHolderForAdapterPosition(0) as app.valrolin.CommentsAdapter.CommentViewHolder).binding
        row.likesText.performClick()
        idleUntil { server.requests.any { it.startsWith("POST /api/v1/video/1/comment/c1/like/") } }
        // The comment's 2 likes show as 3 after the tap.
        assertEquals("3", row.likesText.text.toString())

        // Its author's menu deletes it.
        row.menuButton.performClick()
        // The author's menu opens as a popup; its ListView is located inside the most recent
        // popup's content view.
        val menu = findList(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        // This clicks the first menu item, using a row view built by the menu's own adapter.
        menu.performItemClick(menu.adapter.getView(0, null, menu), 0, 0)
        idleUntil { server.requests.any { it.startsWith("DELETE /api/v1/video/1/comment/c1/") } }
        // After the DELETE, the adapter drops the comment.
        idleUntil { comments.commentsAdapter.itemCount == 0 }
    }

    /**
     * Like findPlayer, this is a depth-first search that returns the first ListView.
     */
    private fun findList(view: View): android.widget.ListView? = when (view) {
        is android.widget.ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theFollowingTabAndBackToPopular() {
        val (list, _) = openFeed()
        // The list's parent is the FeedFragment that owns the popular and following tabs.
        val feed = list.parentFragment as FeedFragment
        feed.binding.followingView.performClick()
        // Each tab is identified by the tag of the fragment currently in feed_container.
        idleUntil { feed.childFragmentManager.findFragmentById(R.id.feed_container)?.tag == "following" }
        feed.binding.popularView.performClick()
        idleUntil { feed.childFragmentManager.findFragmentById(R.id.feed_container)?.tag == "popular" }
    }

    @Test
    fun shareOpensTheShareSheet() {
        val (list, player) = openFeed()
        player.findViewById<View>(R.id.share_button).performClick()
        val started = org.robolectric.Shadows.shadowOf(list.requireActivity()).nextStartedActivity
        // Share starts a chooser intent rather than a specific app.
        assertEquals(android.content.Intent.ACTION_CHOOSER, started.action)
    }
}
