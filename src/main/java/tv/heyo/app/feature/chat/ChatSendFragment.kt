/*
 * A bottom sheet built by Factory.newInstance, which stores the message, share text, analytics
 * properties and close callback as plain fields rather than as arguments. onViewCreated wires the
 * buttons and loads the stored groups off the main thread, leaving out the message's own group.
 * sendToSelectedGroups writes one copy of the message per picked group, posts each copy on
 * EventBus, logs a single share event and dismisses the sheet. shareToPackage hands shareText to
 * another app with ACTION_SEND, and dismissal runs onClosed.
 */
package tv.heyo.app.feature.chat

import analytics.AnalyticsManager
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click2.ClickHandler
import app.click2.ClickHandler2
import app.chat.groupmember.GroupSelectionAdapter
import app.clicks2.ClickDispatcher2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import events.EventBus
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.heyo.app.feature.chat.db.ChatDatabase
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message

/**
 * The sheet that sends a clip on: into other chats the user picks, or out to another app as
 * [shareText]. [videoProperties] travel with each share's analytics event; [onClosed] runs when the
 * sheet goes away.
 */
class ChatSendFragment : BottomSheetDialogFragment() {

    var message: Message? = null
    var shareText: String? = null
    var videoProperties: Map<String, Any?> = emptyMap()
    var onClosed: (() -> Unit)? = null

    /**
     * The adapter wraps this same list, so the clear, addAll and notify in onViewCreated update
     * the rows in place.
     */
    private val groups = ArrayList<Group>()
    private lateinit var groupsAdapter: GroupSelectionAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat_send, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The selection callback does nothing; sendToSelectedGroups reads selectedGroupIds from
        // the adapter when the button is tapped.
        groupsAdapter = GroupSelectionAdapter(groups) { }
        view.findViewById<RecyclerView>(R.id.rvSendGroups).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = groupsAdapter
        }
        view.findViewById<View>(R.id.btnCloseSend).setOnClickListener(ClickHandler2(this, 4))
        view.findViewById<View>(R.id.btnShareInstagram).setOnClickListener(ClickDispatcher2(this, 2))
        view.findViewById<View>(R.id.btnShareOthers).setOnClickListener(ClickHandler(this, 5))
        view.findViewById<View>(R.id.btnSendToGroups).setOnClickListener { sendToSelectedGroups() }
        // Hidden when there is no message, because sendToSelectedGroups would return at once
        // without one.
        view.findViewById<View>(R.id.btnSendToGroups).visibility = if (message == null) View.GONE else View.VISIBLE

        // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed before the
        // read finishes. The list is updated back on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            val stored = withContext(Dispatchers.IO) { ChatDatabase.getInstance().groupDao().getFirstGroups() }
            groups.clear()
            // With no message, message?.groupId is null and no group is dropped; otherwise the
            // message's own group is left out. For example, a message in g1 lists every stored
            // group except g1.
            groups.addAll(stored.filter { it.id != message?.groupId })
            groupsAdapter.notifyDataSetChanged()
        }
    }

    /** Writes a copy of the message, sent by the current user, into each selected group. */
    private fun sendToSelectedGroups() {
        val original = message ?: return
        // Snapshots the selection, so changes made while the loop runs do not affect it.
        val selected = groupsAdapter.selectedGroupIds.toList()
        if (selected.isEmpty()) return
        selected.forEach { groupId ->
            val ref = getFirestore().collection(getRoomMessagesPath(groupId)).document()
            // Reactions, the parent message and the comment count are reset, and the timestamp is
            // left null, so each copy starts as a fresh message from the current user.
            val copy = original.copy(
                timestamp = null,
                sentby = getCurrentSender(),
                groupId = groupId,
                uid = ref.id,
                reactions = null,
                parentMessage = null,
                commentCount = 0,
                pending = false
            )
            ref.set(copy)
            // Event 10 is the one GroupsFragment observes for a message sent from this device.
            EventBus.post(10, copy)
        }
        // Logged once per send, whatever the number of groups picked.
        trackShare(this, "chat")
        dismiss()
    }

    /** Shares [shareText] with the app [packageName], or through the chooser when it is empty. */
    fun shareToPackage(packageName: String) {
        // A missing shareText is sent as an empty string.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, shareText.orEmpty())
        try {
            if (packageName.isEmpty()) {
                startActivity(Intent.createChooser(intent, getString(R.string.share)))
            } else {
                startActivity(intent.setPackage(packageName))
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    fun shareToApp(packageName: String) = shareToPackage(packageName)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the dismiss() call at the end of
        // sendToSelectedGroups.
        onClosed?.invoke()
    }

    object Factory {
        @JvmStatic
        fun newInstance(
            message: Message?,
            shareText: String?,
            videoProperties: Map<String, Any?>,
            onClosed: () -> Unit
        ): ChatSendFragment = ChatSendFragment().also {
            it.message = message
            it.shareText = shareText
            it.videoProperties = videoProperties
            it.onClosed = onClosed
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0

        @JvmStatic
        fun trackShare(fragment: ChatSendFragment, target: String) {
            val properties = HashMap<String, Any>()
            // Null values are dropped because the map holds only non-null values. A share_target
            // key already in videoProperties is overwritten by the next line: {a=1, b=null} with
            // target "chat" becomes {a=1, share_target=chat}.
            fragment.videoProperties.forEach { (key, value) -> if (value != null) properties[key] = value }
            properties["share_target"] = target
            AnalyticsManager.logEvent("video_share", properties)
        }

        @JvmStatic
        fun logShare(fragment: ChatSendFragment, target: String) = trackShare(fragment, target)
    }
}
