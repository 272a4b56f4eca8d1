/*
 * Renders group chats from Firestore documents as MessageListActivity shows them at phone size,
 * with AnnSignedIn as the rule run around each test. Each test writes a group under groups/<id>
 * and its messages under getRoomMessagesPath, starts the activity with ChatArgs for that group,
 * and waits until the fragment's adapter and list hold its rows. It then checks row heights,
 * picture sizes, the words shown and the input bar's geometry. It also checks that a rebound row
 * forgets a file click, and that a web page row's client blanks the page only on a main-frame
 * failure.
 */
package tv.heyo.app.feature.chat

import server.writePng
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.groupmember.MessageListAdapter
import app.ui.binding.DialogBinding
import chat.message.ErrorWebViewClient
import chat.message.GroupViewHolder
import java.lang.reflect.Proxy
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import xyz.schwaab.avvylib.AvatarView
import chat.message.MessageViewHolder2
import chat.message.MessageViewHolder3
import glip.gg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import feed.idleUntil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.chat.models.User
import java.util.Date

/** A chat of several messages at phone size: each is a row that reads as one message, under the input bar's row. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class ChatRowsLayoutTest {

    /**
     * A JUnit rule run around each test; the groups below list "me" as a member.
     */
    @get:Rule
    val ann = AnnSignedIn()

    @Test
    fun aChatOfSeveralMessagesShowsReadableRows() {
        val bob = User("bob", "Bob")
        // The group document maps each member's id to a User, so rows can show who sent them.
        getFirestore().document("groups/g-rows").set(Group(title = "Rows", id = "g-rows", member_uids = arrayListOf("me", "bob"),
            members = mutableMapOf("me" to User("me", "Ann"), "bob" to bob)))
        val messages = getFirestore().collection(getRoomMessagesPath("g-rows"))
        // A video sent in the chat (media type 1), shown by its still.
        val clip = MessageMedia(id = "v1", sentby = bob, groupId = "g-rows", type = 1, url = "https://media.example/v1.mp4", preview = "https://media.example/v1.png")
        // Kept in a val so that m4 can quote it as its parent message.
        val hi = Message(message = "hi Ann, this line is long enough to wrap onto a second line of the bubble", uid = "m2", groupId = "g-rows", type = 6, sentby = Message.Sender("Bob", "bob"), timestamp = Date(2000))
        listOf(
            Message(message = "Bob joined the group", uid = "m0", groupId = "g-rows", type = 1, sentby = Message.Sender("Bob", "bob"), timestamp = Date(500)),
            Message(message = "hello there", uid = "m1", groupId = "g-rows", type = 6, sentby = Message.Sender("Ann", "me"), timestamp = Date(1000)),
            hi,
            Message(message = "", uid = "m3", groupId = "g-rows", type = 0, media = listOf(clip), sentby = Message.Sender("Bob", "bob"), timestamp = Date(3000)),
            Message(message = "see you", uid = "m4", groupId = "g-rows", type = 6, parentMessage = hi, sentby = Message.Sender("Ann", "me"), timestamp = Date(4000)),
        ).forEach { messages.document(it.uid).set(it) }

        // buildActivity sets the component on the bare Intent, so only the args need adding.
        val chat = Robolectric.buildActivity(MessageListActivity::class.java, Intent().withArgs(MessageListActivity.ChatArgs(groupId = "g-rows"))).setup().get()
        // A lambda, because the fragment is added after setup and must be looked up afresh on each
        // wait.
        val fragment = { chat.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().firstOrNull() }
        // A read of the adapter that throws, before the fragment has one, counts as zero messages.
        idleUntil { fragment()?.let { runCatching { it.adapter.messages.size }.getOrDefault(0) >= 5 } == true }
        val root = chat.window.decorView
        val list = fragment()!!.binding!!.rvMessageList
        // The list lays out only rows that fit, and all five must be on screen at once.
        idleUntil { list.childCount >= 5 }
        writePng(root, "chat-rows")

        // Each message is a row of its own: text rows a bubble's height, the clip row its picture.
        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        // Converts the dp limits to pixels: at a density of 2, the 120 dp limit below is 240 px.
        val dp = root.resources.displayMetrics.density
        // Every text row, the wrapping one included, must stay under 120 dp, with its message text
        // as the failure message.
        rows.filterIsInstance<MessageViewHolder3>().forEach { assertTrue(it.message.message, it.itemView.height < 120 * dp) }
        val video = rows.filterIsInstance<MessageViewHolder2>().single { it.message.uid == "m3" }.binding.ivMediaImage
        // The clip's still must be shown and at least 150 by 100 dp.
        assertTrue(video.isShown && video.width >= 150 * dp && video.height >= 100 * dp)
        // Only words the rows' code sets show: no layout placeholders.
        val shown = mutableListOf<String>()
        // Walks the visible tree depth first, skipping hidden subtrees, and collects each
        // TextView's text; EditText is left out since it is a TextView holding input.
        fun collect(v: View) {
            if (!v.isShown) return
            if (v is TextView && v !is EditText) shown += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(list)
        // The whole list of shown words is the failure message, so a stray word can be found.
        assertTrue(shown.toString(), shown.none { it in setOf("User name", "Author name", "Error", "Message clips", "0 clips", "Now", "Seen by", "0") })
        assertTrue(shown.containsAll(listOf("Bob joined the group", "hello there", "Bob", "see you")))
        // The input bar is one row: attach, the text field and send side by side.
        val bar = fragment()!!.binding!!.messageInputBar
        // Looked up within the bar, so the same ids elsewhere cannot match.
        val parts = listOf(R.id.btn_attach, R.id.et_chatbox, R.id.btn_send).map { bar.findViewById<View>(it) }
        // Each part's vertical centre in window coordinates: a 48 px view whose top is at y 700
        // has its centre at 724.
        val centres = parts.map { IntArray(2).also { xy -> it.getLocationInWindow(xy) }[1] + it.height / 2 }
        // The centres must differ by under 8 dp, and each part's right edge must not pass the next
        // one's left, so the three sit on one line from left to right.
        assertTrue(centres.toString(), centres.max() - centres.min() < 8 * dp && parts.zipWithNext().all { (a, b) -> a.right <= b.left })
    }

    @Test
    fun aFileRowBoundAgainToATextMessageNoLongerOpensTheFile() {
        val me = User("me", "Ann")
        getFirestore().document("groups/g-file").set(Group(title = "Files", id = "g-file", member_uids = arrayListOf("me"), members = mutableMapOf("me" to me)))
        val messages = getFirestore().collection(getRoomMessagesPath("g-file"))
        // m1 carries a file with a url and file name; m2 is a plain text message.
        val pdf = MessageMedia(id = "f1", sentby = me, groupId = "g-file", type = 3, url = "https://media.example/notes.pdf", fileName = "notes.pdf")
        messages.document("m1").set(Message(message = "", uid = "m1", groupId = "g-file", type = 0, media = listOf(pdf), sentby = Message.Sender("Ann", "me"), timestamp = Date(1000)))
        messages.document("m2").set(Message(message = "read it?", uid = "m2", groupId = "g-file", type = 6, sentby = Message.Sender("Ann", "me"), timestamp = Date(2000)))
        val chat = Robolectric.buildActivity(MessageListActivity::class.java, Intent().withArgs(MessageListActivity.ChatArgs(groupId = "g-file"))).setup().get()
        val fragment = { chat.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().firstOrNull() }
        idleUntil { fragment()?.let { runCatching { it.adapter.messages.size }.getOrDefault(0) >= 2 } == true }
        val list = fragment()!!.binding!!.rvMessageList
        // Waits until m1 is bound to a MessageViewHolder3 row on screen.
        idleUntil { (0 until list.childCount).any { (list.getChildViewHolder(list.getChildAt(it)) as? MessageViewHolder3)?.message?.uid == "m1" } }
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<MessageViewHolder3>().single { it.message.uid == "m1" }
        // Tapping the bubble of the file row starts an activity whose data is the file's url.
        row.binding.messageTextContainer.performClick()
        assertEquals("https://media.example/notes.pdf", shadowOf(chat).nextStartedActivity.dataString)

        // Recycled for the text message, the bubble no longer opens the file.
        val adapter = fragment()!!.adapter
        // Binding the same holder at m2's position replays recycling; messages may hold items
        // other than Message, hence the as? before the uid compare.
        adapter.bindViewHolder(row, adapter.messages.indexOfFirst { (it as? Message)?.uid == "m2" })
        row.binding.messageTextContainer.performClick()
        // Nothing more has started since the file opened, so the rebound bubble's click must not
        // start anything.
        assertNull(shadowOf(chat).nextStartedActivity)
    }

    @Test
    fun aWebPageMessageShowsAsARowWithItsSenderAndPage() {
        val bob = User("bob", "Bob")
        getFirestore().document("groups/g-page").set(Group(title = "Pages", id = "g-page", member_uids = arrayListOf("me", "bob"), members = mutableMapOf("me" to User("me", "Ann"), "bob" to bob)))
        // The card's media has only a url, and the row is expected to be a GroupViewHolder.
        val card = MessageMedia(id = "w1", sentby = bob, groupId = "g-page", type = 0, url = "https://glip.gg/card")
        getFirestore().collection(getRoomMessagesPath("g-page")).document("m1").set(Message(message = "", uid = "m1", groupId = "g-page", type = 7, media = listOf(card), sentby = Message.Sender("Bob", "bob"), timestamp = Date(1000)))
        val chat = Robolectric.buildActivity(MessageListActivity::class.java, Intent().withArgs(MessageListActivity.ChatArgs(groupId = "g-page"))).setup().get()
        val fragment = { chat.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().firstOrNull() }
        val list = { fragment()?.binding?.rvMessageList }
        // The list is itself a lambda, since the binding may not exist yet when the wait starts.
        idleUntil { list()?.let { l -> (0 until l.childCount).any { l.getChildViewHolder(l.getChildAt(it)) is GroupViewHolder } } == true }
        // single() fails if more than one web page row appears.
        val row = (0 until list()!!.childCount).map { list()!!.getChildViewHolder(list()!!.getChildAt(it)) }.filterIsInstance<GroupViewHolder>().single()
        assertEquals("Bob", row.binding.textMessageName.text.toString())
        // isShown requires each of these views and all its ancestors to be visible.
        assertTrue(row.binding.webViewWrapper.isShown && row.binding.profileImage.isShown)
    }

    @Test
    fun aWebPageRowKeepsItsPageWhenAnImageFailsAndBlanksItWhenThePageFails() {
        // The bare activity only provides a themed context; no chat is loaded.
        val context = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // The web page row's views, as the adapter hands them to its holder.
        val wrapper = GGTVWebViewWrapper(context)
        // DialogBinding is built from loose views in constructor order, with the web view wrapper
        // last.
        val binding = DialogBinding(ConstraintLayout(context), TextView(context), AvatarView(context), ProgressBar(context),
            RecyclerView(context), TextView(context), TextView(context), TextView(context), wrapper)
        // A Proxy fills the required action listener, and every call on it returns null.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MessageListAdapter.MessageListActionListener::class.java)) { _, _, _ -> null }
        val row = GroupViewHolder(binding, Group(id = "g-web"), listener as MessageListAdapter.MessageListActionListener)
        val webView = wrapper.webView!!
        val page = "https://glip.gg/card"
        // The client is given the row, its WebView and the page url, so it can tell a failure of
        // the page itself from one of a resource inside it.
        val client = ErrorWebViewClient(row, webView, page)
        fun fail(url: String) = client.onReceivedError(webView, object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            // Only the page url reports itself as the main frame, as the document itself would.
            override fun isForMainFrame() = url == page
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "connection refused"
        })
        // A failed image is not the main frame, so nothing is loaded and the row keeps no error.
        fail("https://glip.gg/card.png")
        assertNull(shadowOf(webView).lastLoadedUrl)
        assertFalse(row.hasError)
        // The page's own failure loads about:blank into the web view and flags the row.
        fail(page)
        assertEquals("about:blank", shadowOf(webView).lastLoadedUrl)
        assertTrue(row.hasError)
    }
}
