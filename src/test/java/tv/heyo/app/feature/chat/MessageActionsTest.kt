/*
 * Checks a message's long-press actions against what they store. Each test writes a group and its
 * messages to Firestore and opens MessageListActivity with ChatArgs for that group. In the first
 * test, the local press helper long-presses the row of a given message, waits for the
 * "messageActionDialog" sheet, clicks one of its buttons and waits for the sheet to close. Each
 * check then reads the result from Firestore, the clipboard or the input bar. Because press waits
 * for the sheet to close, the next press always starts with no sheet open. The second test
 * recreates the activity while the sheet is open.
 */
package tv.heyo.app.feature.chat

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import chat.message.MessageViewHolder2
import chat.message.MessageViewHolder3
import feed.idleUntil
import glip.gg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import java.util.Date

/** A message's long-press actions, each reaching its own work: reply, copy, pin and delete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class MessageActionsTest {

    /**
     * The rule provides the signed-in user around each test.
     */
    @get:Rule
    val ann = AnnSignedIn()

    @Test
    fun eachActionReachesItsOwnWork() {
        val me = User("me", "Ann")
        // "me" is both a member and an admin; the admins entry is what the pin step counts on.
        getFirestore().document("groups/g-acts").set(Group(title = "Acts", id = "g-acts", member_uids = arrayListOf("me", "bob"),
            members = mutableMapOf("me" to me, "bob" to User("bob", "Bob")), admins = mutableMapOf("me" to me)))
        val messages = getFirestore().collection(getRoomMessagesPath("g-acts"))
        // m1 is Bob's message and m2 is the signed-in user's own; their dates of 1000 and 2000 ms
        // keep them in a fixed order.
        messages.document("m1").set(Message("hi Ann", Date(1000), Message.Sender("Bob", "bob"), type = 6, groupId = "g-acts", uid = "m1"))
        messages.document("m2").set(Message("typo", Date(2000), Message.Sender("Ann", "me"), type = 6, groupId = "g-acts", uid = "m2"))
        // withArgs puts the ChatArgs on the intent, so the chat opens group g-acts directly,
        // without the chat list.
        val chat = Robolectric.buildActivity(MessageListActivity::class.java, Intent().withArgs(MessageListActivity.ChatArgs(groupId = "g-acts"))).setup().get()
        val fragment = { chat.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().first() }
        // runCatching covers an adapter that has not been created yet; the wait ends once both
        // seeded messages are loaded.
        idleUntil { runCatching { fragment().adapter.messages.size }.getOrDefault(0) >= 2 }

        // A long press on the message's row opens its actions; the action's button is pressed.
        fun press(uid: String, button: Int) {
            // Read again on every press, because the fragment's binding is what holds the current
            // list.
            val list = fragment().binding!!.rvMessageList
            idleUntil {
                // The list is measured and laid out at 1080x2000 on every try until a bound row
                // carries the uid. A row can be either holder type, so both are checked.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 2000)
                (0 until list.childCount).any { list.getChildViewHolder(list.getChildAt(it)).let { h -> (h as? MessageViewHolder2)?.message?.uid == uid || (h as? MessageViewHolder3)?.message?.uid == uid } }
            }
            // first() cannot come up empty here, because the wait above ended only once such a row
            // was bound.
            val holder = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .first { (it as? MessageViewHolder2)?.message?.uid == uid || (it as? MessageViewHolder3)?.message?.uid == uid }
            ((holder as? MessageViewHolder2)?.binding?.chatLongPressView ?: (holder as MessageViewHolder3).binding.chatLongPressView).performLongClick()
            // The sheet is added to the fragment's child manager under this tag, so it is looked
            // up there rather than on the activity.
            idleUntil { fragment().childFragmentManager.findFragmentByTag("messageActionDialog") != null }
            val dialog = fragment().childFragmentManager.findFragmentByTag("messageActionDialog") as MessageActionsDialog
            // The button exists only once the sheet's dialog has been created and shown.
            idleUntil { dialog.dialog?.findViewById<View>(button) != null }
            dialog.dialog!!.findViewById<View>(button).performClick()
            // Waiting for the tag to clear keeps the next press from finding this closing sheet
            // instead of the new one.
            idleUntil { fragment().childFragmentManager.findFragmentByTag("messageActionDialog") == null }
        }

        // Reply: the input bar shows the message replied to, and the answer is stored with it as its parent.
        press("m1", R.id.btnReplyMessage)
        val bar = fragment().binding!!.messageInputBar
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.root_message_reply_layout_main).visibility)
        bar.findViewById<EditText>(R.id.et_chatbox).setText("agreed")
        bar.findViewById<View>(R.id.btn_send).performClick()
        // The reply is sent asynchronously, so the test waits until a message with the answer's
        // text appears in the collection.
        idleUntil { messages.get().result.toObjects(Message::class.java).any { it.message == "agreed" } }
        // single() also fails if the answer was stored twice; its parentMessage must point to m1.
        assertEquals("m1", messages.get().result.toObjects(Message::class.java).single { it.message == "agreed" }.parentMessage!!.uid)

        // Copy: the text goes to the clipboard.
        press("m1", R.id.btnCopyText)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("hi Ann", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Pin (an admin's): the message is stored among the pinned ones.
        press("m1", R.id.btnPinMessage)
        // A pinned message is stored at messages/pinned/messages/<uid> under the room's message
        // path.
        idleUntil { messages.document("pinned").collection("messages").document("m1").get().result.exists() }

        // Delete: the message is gone from the store, so a reopened chat doesn't show it.
        press("m2", R.id.btnDeleteMessage)
        // Once m2 is gone, m1 must still exist with isDeleted false, so the delete touched only
        // the message pressed.
        idleUntil { !messages.document("m2").get().result.exists() }
        assertFalse(messages.document("m1").get().result.toObject(Message::class.java)!!.isDeleted)
    }

    /** Rebuilt after a rotation, a message's actions sheet still reaches its chat: Reply shows the message replied to. */
    @Test
    fun theActionsSheetStillWorksAfterARotation() {
        val me = User("me", "Ann")
        getFirestore().document("groups/g-turn").set(Group(title = "Turn", id = "g-turn", member_uids = arrayListOf("me"),
            members = mutableMapOf("me" to me), admins = mutableMapOf("me" to me)))
        val message = Message("hi", Date(1000), Message.Sender("Ann", "me"), type = 6, groupId = "g-turn", uid = "t1")
        getFirestore().collection(getRoomMessagesPath("g-turn")).document("t1").set(message)
        val chat = Robolectric.buildActivity(MessageListActivity::class.java, Intent().withArgs(MessageListActivity.ChatArgs(groupId = "g-turn"))).setup()
        val fragment = { chat.get().supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().first() }
        idleUntil { runCatching { fragment().adapter.messages.size }.getOrDefault(0) >= 1 }
        // Opens the sheet by calling the fragment's handler directly, not by long-pressing a row.
        fragment().onMessageClicked(message)
        idleUntil { fragment().childFragmentManager.findFragmentByTag("messageActionDialog") != null }

        // recreate() destroys the activity and builds a new one. Because the fragment lambda reads
        // chat.get() each time, it finds the new MessageListFragment, and the sheet is looked up
        // again under the same tag.
        chat.recreate()
        // The restored sheet counts only once its dialog exists; before that, the cast or the
        // lookup may fail, which runCatching absorbs.
        idleUntil { runCatching { fragment().childFragmentManager.findFragmentByTag("messageActionDialog") as MessageActionsDialog }.getOrNull()?.dialog != null }
        (fragment().childFragmentManager.findFragmentByTag("messageActionDialog") as MessageActionsDialog).dialog!!.findViewById<View>(R.id.btnReplyMessage).performClick()
        // The reply layout must show on the new fragment's bar, not on the one destroyed by the
        // rotation.
        assertEquals(View.VISIBLE, fragment().binding!!.messageInputBar.findViewById<View>(R.id.root_message_reply_layout_main).visibility)
    }
}
