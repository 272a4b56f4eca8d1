/*
 * Drives the feed's comment sheet end to end against the backend rule: a signed-in user opens the
 * first clip's comments, sends one, likes it and deletes it through the row's popup menu. Each
 * step waits with idleUntil on the view or the adapter's list rather than sleeping. What main's
 * EventBus subscription receives is kept and compared with the list size after sending. find()
 * searches view trees for the player and for the popup's ListView.
 */
package tv.heyo.app.ui.valrolin

import android.Manifest
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import app.valrolin.CommentsAdapter
import events.EventBus
import feed.allFragments
import feed.forgetSession
import feed.idleUntil
import server.writePng
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.freshApp
import server.signInAs
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.base.VideoListFragment

/**
 * Against the app's backend stand-in, from the feed tab's first clip: a sent comment is listed and its new count
 * posted, its writer likes it and, from their own menu, deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommentsBackendTest {

    @get:Rule
    val backend = server.Backend()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        forgetSession()
    }

    /**
     * Pre-order, depth-first: returns the view itself if it is a T, otherwise the first match
     * among its children in index order, or null if there is none. A match in an earlier sibling
     * subtree wins over one in a later subtree.
     */
    private fun <T> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun aSentCommentIsListedCountedLikedAndDeletedByItsWriter() {
        freshApp()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        signInAs("+15550100003")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onItemSelected(R.id.nav_feed)
        var player: VideoPlayerView? = null
        lateinit var list: VideoListFragment
        // Each poll finds the first VideoListFragment that has a view and measures its pager by
        // hand at 1080x2340 so that its pages are laid out; the wait ends once a VideoPlayerView
        // is inside.
        idleUntil {
            list = allFragments(main.supportFragmentManager).filterIsInstance<VideoListFragment>().firstOrNull { it.view != null } ?: return@idleUntil false
            list.binding!!.videoPager.apply { measure(1080, 2340); layout(0, 0, 1080, 2340) }
            player = find(list.view!!, VideoPlayerView::class.java)
            player != null
        }
        var posted: Any? = null
        // Keeps the latest value posted to this subscription; after sending, it must be the pair
        // of the video id and the new comment count.
        EventBus.subscribe(6, main) { posted = it }
        player!!.findViewById<View>(R.id.comment_button).performClick()
        lateinit var comments: CommentsFragment
        idleUntil {
            comments = allFragments(list.childFragmentManager).filterIsInstance<CommentsFragment>().singleOrNull() ?: return@idleUntil false
            // Ready once the sheet has a view and its progress bar is hidden, so itemCount counts
            // the loaded comments.
            comments.view != null && comments.binding.progressBar.visibility != View.VISIBLE
        }
        val before = comments.commentsAdapter.itemCount

        comments.binding.etComment.setText("Clean ace")
        comments.binding.sendButton.performClick()
        idleUntil { comments.commentsAdapter.comments.any { it.comment == "Clean ace" } }
        assertEquals("", comments.binding.etComment.text.toString())
        // The expected count is one above the count before sending, e.g. 4 comments loaded means
        // (videoId, 5).
        assertEquals(comments.videoId to before + 1, posted)
        writePng(comments.requireView().rootView, "comments")

        // Its writer likes it, and their own menu offers Delete, which removes it.
        val rows = comments.binding.suggestionList.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        val position = comments.commentsAdapter.comments.indexOfFirst { it.comment == "Clean ace" }
        val row = (rows.findViewHolderForAdapterPosition(position) as CommentsAdapter.CommentViewHolder).binding
        row.likesText.performClick()
        // The like shows in the row's own text; "1" means this user's like was counted on the new
        // comment.
        idleUntil { row.likesText.text.toString() == "1" }
        row.menuButton.performClick()
        // The row's menu opens as a popup window; its ListView is searched for, and Delete must be
        // its first item.
        val menu = find(shadowOf(app).latestPopupWindow.contentView, ListView::class.java)!!
        assertEquals(app.getString(R.string.delete), (menu.adapter.getItem(0) as MenuItem).title)
        // The click goes through the ListView with the view its adapter builds for position 0, as
        // a tap on that item would.
        menu.performItemClick(menu.adapter.getView(0, null, menu), 0, 0)
        idleUntil { comments.commentsAdapter.comments.none { it.comment == "Clean ace" } }
        // After the delete, the count is back to its value before sending.
        assertEquals(before, comments.commentsAdapter.itemCount)
    }
}
