package tv.heyo.app.notification

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.graphics.drawable.IconCompat
import com.bumptech.glide.c_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import e60.AppLogger
import app.chat.callbacks.ChatLiveData
import app.chat.callbacks.SuccessDispatcher2
import glip.gg.R
import analytics.AnalyticsManager
import analytics.Event
import analytics.EventHandler
import jn.RemoteConfig2
import app.util.callbacks.CloudStorage
import mc.CleverTapHandler
import org.json.JSONObject
import org.koin.android.ext.android.inject
import q4.k_2
import q4.l_2
import q4.m_2
import q4.p_2
import q4.s_2
import q4.v_2
import app.ui.callbacks.SuccessCallbackAdapter
import app.prefs.PrefStore
import app.callbacks5.CallbackHolder
import tv.heyo.app.HeyoApplication
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.getGroupImagePath
import tv.heyo.app.feature.chat.getMutedGroups
import tv.heyo.app.feature.chat.getProfileImageUrl
import tv.heyo.app.feature.chat.db.ChatDatabase
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.GlipOnboardingActivity
import tv.heyo.app.util.ForceUpdateActivity
import app.media.callbacks.CallViewModel
import app.media3.logException
import app.media4.MediaStoreHelper
import wp.EventBus
import app.notification2.SilentNotificationHandler
import java.io.File
import java.util.UUID
import kotlin.math.abs

class GGTVFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    private val eventBusLazy = inject<EventHandler>()
    private val lastNotifiedAtByGroup = HashMap<String, Long>()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d("GGTVFirebaseMessagingService", "onMessageReceived")

        val remoteData = remoteMessage.data
        Log.d("GGTVFirebaseMessagingService", remoteData.toString())


        // Messages CleverTap claims stop here. A throw from the handler counts as not handled, and
        // the message falls through to the handling below.
        val ctHandled = try {
            CleverTapHandler().handle(applicationContext, remoteMessage)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        Log.d("GGTVFirebaseMessagingService", "ctHandled: $ctHandled")
        if (ctHandled) return



        Log.d("GGTVFirebaseMessagingService", "creating notification")
        // Every webengage message returns at the end of this block. Only those whose custom "type"
        // is "silent" are acted on.
        if (remoteData.containsKey("source") && remoteData["source"].equals("webengage", ignoreCase = true)) {
            val dataMap: HashMap<String, String> = HashMap()

            if (remoteData.containsKey("message_data")) {
                val messageDataString = remoteData["message_data"]
                if (messageDataString != null) {
                    // A malformed message_data string makes the JSONObject constructor throw, and
                    // nothing here catches it.
                    val messageData = JSONObject(messageDataString)
                    val customArray = messageData.optJSONArray("custom")
                    if (customArray != null) {
                        for (i in 0 until customArray.length()) {
                            val item = customArray.getJSONObject(i)
                            // A repeated key keeps the value of its last item. A missing key or
                            // value becomes an empty string.
                            dataMap[item.optString("key")] = item.optString("value")
                        }
                    }
                }
            }

            if(dataMap.containsKey("type") && dataMap["type"].equals("silent", ignoreCase = true)){
                SilentNotificationHandler.handleSilentNotification(this, dataMap["action"], dataMap)

                // foreground is added after the silent handler has run, so only the analytics
                // event carries it.
                dataMap["foreground"] = HeyoApplication.isVisible.toString()
                AnalyticsManager.logEventWithCategory("notification_received", "android_notification", dataMap)
            }
            return
        }

        val notification = remoteMessage.notification

        // Random notification id; group chat messages replace it with one derived from the group id
        var notificationId = abs((Math.random() * Int.MAX_VALUE).toInt())
        val data = HashMap<String, String>()
        if (remoteData.isNotEmpty()) {
            data.putAll(remoteData)
        }

        // Handle Google message IDs consistently
        val messageId = remoteMessage.messageId

        if (!TextUtils.isEmpty(messageId)) {
            data.put("message_id", messageId!!)

        }

        if (data["notification_id"].isNullOrEmpty()) {
            data["notification_id"] = UUID.randomUUID().toString()
        }

        // Add notification content to data
        notification?.let {
            // A non-empty notification payload overrides data entries with the same key: title,
            // image and body.
            it.title?.takeIf { title -> title.isNotEmpty() }?.let { title -> data["title"] = title }
            it.imageUrl?.let { imageUrl -> data["image"] = imageUrl.toString() }
            if (!TextUtils.isEmpty(it.body)) {
                data["body"] = it.body!!
            }
        }

        // Exact, case-sensitive match, unlike the webengage check above.
        if (data["type"] == "silent") {
            SilentNotificationHandler.handleSilentNotification(this, data["action"], data)

            data["foreground"] = HeyoApplication.isVisible.toString()
            eventBusLazy.value.handle(Event.NotificationEvent("notification_received", data))
            return
        }

        // Load large icon from image URL if exists
        val largeIcon = data["image"]?.let { imgUrl ->
            try {
                c_2.d(this)
                    .e(this)
                    .k()
                    .L(imgUrl)
                    .N()
                    .get() as Bitmap?
            } catch (e: Exception) {
                logException(e)
                null
            }
        }

        when {
            // Both this branch and the onVideoLike branch below run for the same message. This
            // match is case-sensitive, while the later one ignores case.
            data["type"] == "onVideoLike" -> {
                val builder = m_2(this, "default_channel")
                builder.f(getString(R.string.new_likes_on_video))
                builder.t = true
                builder.s = "tv.heyo.app.VIDEO_LIKE"
                builder.M.icon = R.drawable.ic_glip_icon_small
                // Without the permission the whole method returns here. Nothing below runs for
                // this message, including the main notification and the analytics event.
                if (s4.a_2.a(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                s_2(this).c(15766, builder.b())
            }
        }


        // Request code plus intent decide whether Android reuses a PendingIntent, and extras are
        // not compared. A per-notification request code stops one notification's extras
        // overwriting another's.
        val contentIntentPendingIntent =
            PendingIntent.getActivity(
                this,
                notificationId,
                buildContentIntent(data),
                PendingIntent.FLAG_IMMUTABLE
            )
        // Set when a summary notification is posted for this notification's group
        var shouldGroup = false
        var shortcut: t4.c_2? = null
        val builder = m_2(this, "default_channel")
        builder.g(16, true)


        if (data["url"]?.contains("app.example") == true) {
            builder.M.icon = R.drawable.ic_glip_icon_small

            val sentById = data["sentby_id"]
            if (!sentById.isNullOrEmpty()) {
                builder.h(loadAvatarBitmap(sentById))
            }
        } else {
            builder.M.icon = R.drawable.ic_glip_icon_small
        }

        builder.g = contentIntentPendingIntent

        // Handle specific notification types
        when {


            data["type"].equals("onVideoLike", ignoreCase = true) -> {

                builder.f(data["title"])
                builder.e(data["body"])

                builder.l = -1
                // Set group to consolidate all VIDEO_LIKE notifications
                builder.s = "tv.heyo.app.VIDEO_LIKE"
                builder.J = 0
                AppLogger.LogTreeInstance.log("Notification - group set - tv.heyo.app.VIDEO_LIKE")
                AppLogger.LogTreeInstance.log("Notification - for notification with id = $notificationId")
            }

            data["type"].equals("onGroupChatMessage", ignoreCase = true) -> {

                val group_id = data["group_id"]

                val clickedGroup = ChatLiveData.groupLiveData.d()

                val userMutedGroupList = getMutedGroups()

                // Skip the group that is currently open and muted groups
                if (clickedGroup != null && clickedGroup.id == group_id || userMutedGroupList.contains(group_id)) return

                builder.l = 0
                builder.M.icon = R.drawable.ic_glip_icon_small
                builder.s = "tv.heyo.app.GROUP_CHAT_MESSAGE"

                val groupTitle = data["title"]
                val groupMessage = data["body"]
                val groupMessageId = data["group_message_id"]
                val groupMessageType = data["group_message_type"]
                val groupMessageThumbnail = data["group_message_thumbnail"]
                val sentBy = data["sentby"]
                val sentById = data["sentby_id"]
                var isVip = false
                // Group type 3 is shown without the message count title
                if(data["group_type"] != null && data["group_type"]!!.toInt() == 3){
                    isVip = true
                }
                val groupName = sentBy ?: ""
                val groupUserName = sentById ?: ""
                val groupKey = group_id ?: ""

                // Load existing notified messages
                val notifiedMessages = NotifiedMessagesStore.loadNotifiedMessages()

                // Get or create message list for this group
                if (!notifiedMessages.containsKey(groupKey)) {
                    notifiedMessages[groupKey] = ArrayList()
                }
                // The stored list is copied before the new message is appended to it.
                val groupMessages = ArrayList(notifiedMessages[groupKey]!!)

                val newMessage = NotifiedMessagesStore.NotificationMessage(
                    message = groupMessage ?: "",
                    messageId = groupMessageId ?: "",
                    messageType = groupMessageType?.toInt() ?: 0,
                    messageThumbnail = groupMessageThumbnail,
                    groupId = groupKey,
                    timestamp = System.currentTimeMillis(),
                    groupName = groupName,
                    groupUserName = groupUserName,
                )
                groupMessages.add(newMessage)
                // Update the map and save
                notifiedMessages[groupKey] = groupMessages
                // The message is saved before the voice call check, so voice call messages still
                // count toward the stored history and the summary totals below.
                NotifiedMessagesStore.saveNotifiedMessages(notifiedMessages)

                // Voice call messages are not shown as chat notifications
                if (groupMessage != null && groupMessage.contains("started a voice call")) {
                    return
                }


                // abs keeps the id non-negative for the usual hash, e.g. hash -5 gives id 5.
                // abs(Int.MIN_VALUE) stays negative. Every message of one group gets the same id,
                // while the content intent above used the random id. A missing group_id throws
                // here.
                notificationId = abs(group_id!!.hashCode())

                // Reloaded from the store after saving, so the new message is included. After
                // sorting, distinctBy keeps the earliest copy of each messageId.
                val sortedMessages = NotifiedMessagesStore.loadNotifiedMessages()[group_id]
                    ?.sortedWith(TimestampComparator())
                    // sometimes firebase repeats the messages send
                    ?.distinctBy { it.messageId }
                    ?: emptyList()


                val displaySenderIcon = buildSender(sentBy, sentById)

                // Create single notification with all messages
                val style = p_2(displaySenderIcon)

                // Counted after de-duplication. Exactly 1 uses the singular string, any other
                // count the numbered one.
                val nMessageCount = sortedMessages.size
                val countMessageText = if(nMessageCount == 1){
                    getString(R.string.one_message)
                } else{
                    getString(R.string.messages_no, nMessageCount)
                }
                if(!isVip){
                    style.g = "$groupTitle ($countMessageText)"
                    style.h = true
                } else{
                    style.h = false
                }

                // sortedMessages is in ascending timestamp order, so take(5) keeps the five oldest
                // distinct messages, not the newest.
                for (msg in sortedMessages.take(5)) {

                    val msgSender = buildSender(msg.groupName, msg.groupUserName)
                    val sender = p_2.d_2(
                        msg.message.replace("$sentBy: ", ""), msg.timestamp, msgSender
                    )
                    // The style keeps at most 25 messages
                    style.d.add(sender)
                    // Once the list has 26 entries, the first one is removed to get back to 25.
                    if (style.d.size > 25) {
                        style.d.removeAt(0)
                    }



                    if (!groupMessageThumbnail.isNullOrEmpty()) {
                        try {

                            val thumbnail = c_2.d(this)
                                .e(this)
                                .p()
                                .L(groupMessageThumbnail)
                                .N().get() as File

                            val fileUri = MediaStoreHelper.getFileUri(this, thumbnail)

                            val thumbnailSender = p_2.d_2(
                                msg.message.replace("$sentBy: ", ""), msg.timestamp, msgSender
                            )
                            thumbnailSender.b(fileUri)

                            style.d.add(thumbnailSender)
                            if (style.d.size > 25) {
                                style.d.removeAt(0)
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                val groupAvatar = loadGroupAvatar(group_id)
                groupAvatar?.let { builder.h(it) }

                // Any throw here leaves shortcut null, including the !! on a missing sentBy or
                // title. The notification is still posted without a shortcut.
                try {

                    val shortcutBuilder = t4.c_2.b_2(this, group_id)
                    val shortcutInfo = shortcutBuilder.a
                    shortcutInfo.e = if(isVip) sentBy!! else groupTitle!!
                    shortcutInfo.d = ComponentName(this, GlipOnboardingActivity::class.java)
                    shortcutBuilder.b = true
                    shortcutInfo.g = arrayOf(displaySenderIcon)
                    shortcutInfo.j = true
                    shortcutInfo.k = 0
                    if (groupAvatar != null) {
                        shortcutInfo.f = IconCompat.b(groupAvatar)
                    }
                    shortcutBuilder.b(setOf("msg"))
                    shortcutBuilder.c(buildContentIntent(data).apply{
                        action =  "view_chat"
                    })
                    shortcut = shortcutBuilder.a()


                } catch (e: Exception){}

                shortcut?.let{
                    try {
                        t4.h_2.b(this, it)
                    }
                    catch(e: Exception){
                        e.printStackTrace()
                    }
                }

                builder.x = "msg"
                builder.c.add(displaySenderIcon)
                builder.l(style)
                shortcut?.let {
                    builder.j(it)
                }

                val contentIntent =
                    PendingIntent.getActivity(
                        this,
                        notificationId,
                        buildContentIntent(
                            hashMapOf("url" to "https://app.example/home")
                        ),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                // Summary over all stored chat messages
                val allNotifiedMessages = NotifiedMessagesStore.loadNotifiedMessages()
                // Summary notification id 13567. With nothing stored the summary is cancelled, and
                // the chat message is not grouped.
                if (allNotifiedMessages.keys.isEmpty()) {
                    s_2(this).b(13567)
                    shouldGroup = false
                } else {
                    val chatCount = allNotifiedMessages.keys.size
                    var messageCount = 0
                    for (messages in allNotifiedMessages.values) {
                        messageCount += messages.size
                    }
                    // Counts every stored entry, duplicates included. For example, 3 messages in
                    // one group and 2 in another give "5 messages from 2 chats".
                    val summaryText = "$messageCount messages from $chatCount chats"
                    val b = m_2(this, "default_channel")
                    b.f(summaryText)
                    b.o = m_2.d(summaryText)
                    b.e(summaryText)
                    b.j = m_2.d(summaryText)
                    b.t = true
                    b.g = contentIntent
                    b.J = 2
                    b.s = "tv.heyo.app.GROUP_CHAT_MESSAGE"
                    b.M.icon = R.drawable.ic_glip_icon_small
                    s_2(this).c(13567, b.b())
                    shouldGroup = true
                }

                AppLogger.LogTreeInstance.log("Notification - group set - $group_id")
                AppLogger.LogTreeInstance.log("Notification - for notification with id = $notificationId")

                // Runs only for messages with an id, and only while the remote config flag is on.
                if (groupMessageId != null && RemoteConfig2.getInstance().getBoolean("message_background_sync")) {
                    val direction = com.google.firebase.firestore.u_2.b_2.DESCENDING
                    getFirestore().a("groups").i(getCurrentUserId())
                        .e("latestMessage.timestamp", direction)
                        .c()
                        .i(SuccessCallbackAdapter(1, CallbackHolder(3)))
                    getFirestore().a("rooms").m(group_id).c("messages")
                        .e("timestamp", direction)
                        .d(1L)
                        .c()
                        .i(SuccessDispatcher2(3, CallViewModel(6)))
                }

            }

            data["type"].equals("onGroupVoiceCall", ignoreCase = true) -> {

                // The group id is the second path segment. For example, path "/group/123" yields
                // "123". A null url or a path with fewer than two segments throws.
                val group_id = Uri.parse(data["url"]).pathSegments[1]

                loadGroupAvatar(group_id)

                val callServiceIntent = Intent(this, HeadsUpNotificationService::class.java)
                for ((key, value) in data) {
                    callServiceIntent.putExtra(key, value)
                }
                callServiceIntent.putExtra("group_id", group_id)

                // The call service starts only when no call is stored as active and the bubble
                // service is not running. Both paths return, so no regular notification is posted
                // for a call.
                val activeGroupId = PrefStore.getValue("", "active_voice_call") as String? ?: ""
                if (activeGroupId.isEmpty() && !FloatingBubbleService.isServiceRunning(HeyoApplication.instance)) {
                    // From Android O onward a background app must use startForegroundService, and
                    // the service has to call startForeground soon after.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(callServiceIntent)
                    } else {
                        startService(callServiceIntent)
                    }
                    return
                }

                AppLogger.LogTreeInstance.log("Call already active")
                return
            }

            data["type"].equals("onGroupMessageComment", ignoreCase = true) -> {

                val commentUserId = data["sentby_id"]
                builder.M.icon = R.drawable.ic_glip_icon_small
                builder.h(loadAvatarBitmap(commentUserId))

                builder.f(data["title"])
                builder.e(data["body"])
                val bigTextStyle = l_2()
                bigTextStyle.e(data["body"])
                builder.l(bigTextStyle)

                builder.s = "tv.heyo.app.GROUP_COMMENTS" // changing the group key here of notification

                // Set so the image-based big picture style below is not applied to this
                // notification.
                shouldGroup = true
                val title = getString(R.string.comments)
                val b = m_2(this, "default_channel")
                b.f(title)
                b.o = m_2.d(title)
                b.e(title)
                b.j = m_2.d(title)
                b.t = true
                val contentIntent =
                    PendingIntent.getActivity(
                        this,
                        notificationId,
                        buildContentIntent(
                            hashMapOf("url" to "https://app.example/home")
                        ),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                b.g = contentIntent
                b.J = 2

                // Use a specific group key for group comments
                b.s = "tv.heyo.app.GROUP_COMMENTS"

                b.M.icon = R.drawable.ic_glip_icon_small

                // Fixed id for the comments summary notification
                s_2(this).c(256782, b.b())

            }

            data["type"].equals("onGroupMessageReaction", ignoreCase = true) -> {

                val commentUserId = data["sentby_id"]
                builder.M.icon = R.drawable.ic_glip_icon_small
                builder.h(loadAvatarBitmap(commentUserId))
                builder.f(data["title"])
                builder.e(data["body"])
                val bigTextStyle = l_2()
                bigTextStyle.e(data["body"])
                builder.l(bigTextStyle)

                shouldGroup = true

                // Add group for reactions
                builder.s = "tv.heyo.app.GROUP_REACTIONS"

                // Create and show summary notification
                val title = getString(R.string.reactions)
                val b = m_2(this, "default_channel")
                b.f(title)
                b.o = m_2.d(title)
                b.e(title)
                b.j = m_2.d(title)
                b.t = true
                val contentIntent =
                    PendingIntent.getActivity(
                        this,
                        notificationId,
                        buildContentIntent(
                            hashMapOf("url" to "https://app.example/home")
                        ),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                b.g = contentIntent
                b.J = 2

                // Use a specific group key for group reactions
                b.s = "tv.heyo.app.GROUP_REACTIONS"

                b.M.icon = R.drawable.ic_glip_icon_small

                // Fixed id for the reactions summary notification
                s_2(this).c(4568292, b.b())


            }

            data["type"].equals("avatarCreationSuccessful", ignoreCase = true) -> {
                builder.f(data["title"])
                builder.e(data["body"])
                // The pair's first value reports success and its second carries the image url. The
                // failure case sends null.
                EventBus.post(39, Pair(true, data["image"]))
            }

            data["type"].equals("avatarCreationFailed", ignoreCase = true) -> {
                builder.f(data["title"])
                builder.e(data["body"])
                EventBus.post(39, Pair(false, null))
            }

            else -> {
                builder.f(data["title"])
                builder.e(data["body"])
                AppLogger.LogTreeInstance.log("Notification - group not set")
            }
        }


        val intent = Intent(this, NotificationDismissReceiver::class.java)

        for ((key, value) in data) {
            intent.putExtra(key, value)
        }


        // The dismiss broadcast carries all payload entries. Its request code is the notification
        // id, so each notification keeps its own extras.
        val deletePendingIntent = PendingIntent.getBroadcast(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        builder.M.deleteIntent = deletePendingIntent
        // Grouped notifications never get the big picture style, even when an image loaded.
        if (largeIcon != null && !shouldGroup) {
            builder.h(largeIcon)
            val bigPictureStyle = k_2()
            bigPictureStyle.e(largeIcon)
            builder.l(bigPictureStyle)
        }
        // Timestamps are kept only in this service instance's memory. For example, a second
        // message 30,000 ms after the first in the same group is under the 60,000 ms window, so
        // the flag is set.
        data["group_id"]?.let {
            val lastCardNotifTimestamp = lastNotifiedAtByGroup[it] ?: 0L
            if (System.currentTimeMillis() - lastCardNotifTimestamp < 60000L) {
                // Less than a minute since the last notification of this group
                builder.N = true
            }
            // Update timestamp
            lastNotifiedAtByGroup[it] = System.currentTimeMillis()
        }

        s_2(this).c(notificationId, builder.b())


        // Added after posting, so only the event carries foreground, not the notification's
        // intents.
        data["foreground"] = HeyoApplication.isVisible.toString()

        eventBusLazy.value.handle(Event.NotificationEvent(
            "notification_received",
            data
        ))
    }

    /**
     * A null or empty name falls back to a fixed display name. A null image id gets a random key,
     * so two senders without ids never share one. An avatar failure leaves the sender without an
     * icon.
     */
    private fun buildSender(userName: String?, userImg: String?): v_2{
        var userName2 = userName
        if(userName.isNullOrEmpty()){
            userName2 = "Example User"
        }
        val s = v_2.c_2()
        s.d = userImg ?: Math.random().toString()
        s.a = userName2
        try {
            loadAvatarBitmap(userImg)?.let {
                s.b = IconCompat.b(it)
            }
        } catch (e: java.lang.Exception){

        }

        return v_2(s)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

    }

    /**
     * Returns null for a null id or on any load failure. A stored group image url is tried first,
     * otherwise the group image path in cloud storage. Blocks while loading. The database lookup
     * sits outside the try, so a throw there propagates.
     */
    private fun loadGroupAvatar(groupId: String?): Bitmap? {
        return groupId?.let { id ->

            val group = ChatDatabase.getInstance().groupDao().getGroup(id)
            try {
                if (group != null && group.image.isNotEmpty()) {
                    c_2.d(this)
                        .e(this)
                        .k()
                        .L(group.image)
                        .d()
                        .i(R.drawable.app_icon)
                        .N().get() as Bitmap
                } else c_2.d(this)
                    .e(this)
                    .k()
                    .K(CloudStorage.getInstance().getReference(getGroupImagePath(id)))
                    .d()
                    .i(R.drawable.app_icon)
                    .N().get() as Bitmap
            } catch (e: Exception) {
                null
            }

        }
    }

    /**
     * forceAppUpdate opens the update screen. openExternalUrl opens its url with ACTION_VIEW, and
     * a missing url throws in Uri.parse. Every other type opens the home activity.
     */
    private fun buildContentIntent(data: HashMap<String, String>): Intent {
        val intent: Intent = if (data["type"] == "forceAppUpdate") {
            Intent(this, ForceUpdateActivity::class.java)
        }  else if(data["type"] == "openExternalUrl"){
            Intent(Intent.ACTION_VIEW).apply {
                setData(Uri.parse(data["url"]))
            }
        } else {
            Intent(this, GlipHomeActivity::class.java)
        }

        // Copy all payload entries into the intent extras
        for ((key, value) in data) {
            intent.putExtra(key, value)
        }

        // Mark the intent as opened from a notification
        intent.putExtra("from_notification", true)
        // NEW_TASK is needed to start an activity from a non-activity context such as this
        // service.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        return intent
    }

    // Comparator to sort by timestamp
    private class TimestampComparator : Comparator<NotifiedMessagesStore.NotificationMessage> {
        /**
         * Ascending, so the oldest message comes first.
         */
        override fun compare(o1: NotifiedMessagesStore.NotificationMessage, o2: NotifiedMessagesStore.NotificationMessage) =
            compareValues(o1.timestamp, o2.timestamp)
    }

    /**
     * Returns null for a null id or when loading fails. The Glide call blocks the calling thread.
     */
    private fun loadAvatarBitmap(userImg: String?): Bitmap? {
        return userImg?.let { id ->
            try {
                c_2.d(this)
                    .e(this)
                    .k()
                    .L(getProfileImageUrl(id))
                    .d()
                    .i(R.drawable.app_icon)
                    .N().get() as Bitmap
            } catch (e: Exception) {
                null
            }
        }
    }


}
