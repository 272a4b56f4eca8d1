/*
 * Turns incoming Firebase Cloud Messaging pushes into Android notifications, background work or
 * in-app events. onMessageReceived first offers each message to the CleverTap handler, then
 * handles one marketing payload format, then merges the data map with the notification fields and
 * branches on the "type" key. Chat messages are added to NotifiedMessagesStore and rebuilt as a
 * MessagingStyle conversation with a shortcut and a group summary. Comments and reactions each get
 * a fixed-id summary, and voice calls start HeadsUpNotificationService. The private helpers build
 * senders, avatars and tap intents, and the in-memory per-group timestamps silence repeat alerts
 * within a minute.
 */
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
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.logging.AppLogger
import app.chat.callbacks.ChatLiveData
import app.chat.callbacks.SuccessDispatcher2
import glip.gg.R
import analytics.AnalyticsManager
import analytics.Event
import analytics.EventHandler
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import com.google.firebase.storage.FirebaseStorage as CloudStorage
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler as CleverTapHandler
import org.json.JSONObject
import org.koin.android.ext.android.inject
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import app.ui.callbacks.SuccessCallbackAdapter
import app.prefs.PrefStore
import unnamed.LambdaHandler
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
import app.media3.logException
import app.media4.getFileUri
import events.EventBus
import app.notification2.SilentNotificationHandler
import java.io.File
import java.util.UUID
import kotlin.math.abs

/**
 * Messaging service whose only state is the injected event handler and the per-group alert
 * timestamps; everything else is rebuilt for each message.
 */
class GGTVFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Koin lazy injection: the EventHandler is resolved on the first access to value, which
     * happens only after a silent or posted notification.
     */
    private val eventBusLazy = inject<EventHandler<Event>>()
    /**
     * Group id to the wall-clock millis of its last posted notification; held only in this
     * instance's memory and read and written near the end of onMessageReceived.
     */
    private val lastNotifiedAtByGroup = HashMap<String, Long>()

    /**
     * Runs once per push, and every exit path is an early return: a CleverTap payload, the
     * marketing format, a silent type, a missing POST_NOTIFICATIONS permission on exact
     * "onVideoLike", an open or muted chat, a voice-call chat message and a voice call. Glide and
     * Room are called with blocking get() and DAO calls, which depends on FirebaseMessagingService
     * delivering messages off the main thread.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d("GGTVFirebaseMessagingService", "onMessageReceived")

        val remoteData = remoteMessage.data
        Log.d("GGTVFirebaseMessagingService", remoteData.toString())


        // A CleverTap failure counts as not handled, so the message falls through to the handling
        // below instead of being dropped.
        val ctHandled = try {
            CleverTapHandler().createNotification(applicationContext, remoteMessage)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        Log.d("GGTVFirebaseMessagingService", "ctHandled: $ctHandled")
        if (ctHandled) return



        Log.d("GGTVFirebaseMessagingService", "creating notification")
        // Payloads whose "source" equals this value carry their fields inside a JSON
        // "message_data" string and never reach the notification building below.
        if (remoteData.containsKey("source") && remoteData["source"].equals("webengage", ignoreCase = true)) {
            val dataMap: HashMap<String, String> = HashMap()

            if (remoteData.containsKey("message_data")) {
                val messageDataString = remoteData["message_data"]
                if (messageDataString != null) {
                    // A malformed JSON string throws here, and nothing in this method catches it.
                    val messageData = JSONObject(messageDataString)
                    val customArray = messageData.optJSONArray("custom")
                    if (customArray != null) {
                        // Flattens the "custom" array of {key, value} objects into dataMap. A
                        // later duplicate key overwrites an earlier one, and a missing key or
                        // value becomes an empty string through optString.
                        for (i in 0 until customArray.length()) {
                            val item = customArray.getJSONObject(i)
                            dataMap[item.optString("key")] = item.optString("value")
                        }
                    }
                }
            }

            // Only the silent type does anything for this format; any other type returns at the
            // next check without showing a notification.
            if(dataMap.containsKey("type") && dataMap["type"].equals("silent", ignoreCase = true)){
                SilentNotificationHandler.handleSilentNotification(this, dataMap["action"], dataMap)

                // "foreground" is added after the handler has run, so only the analytics event
                // sees it.
                dataMap["foreground"] = HeyoApplication.isVisible.toString()
                AnalyticsManager.logEventWithCategory("notification_received", "android_notification", dataMap)
            }
            return
        }

        val notification = remoteMessage.notification

        // Random notification id; group chat messages replace it with one derived from the group id
        var notificationId = abs((Math.random() * Int.MAX_VALUE).toInt())
        val data = HashMap<String, String>()
        // Copies the data payload so the keys added below never touch remoteMessage.data.
        if (remoteData.isNotEmpty()) {
            data.putAll(remoteData)
        }

        // Handle Google message IDs consistently
        val messageId = remoteMessage.messageId

        if (!TextUtils.isEmpty(messageId)) {
            data.put("message_id", messageId!!)

        }

        // Keeps a sender-supplied notification_id and generates a UUID only when it is missing or
        // empty.
        if (data["notification_id"].isNullOrEmpty()) {
            data["notification_id"] = UUID.randomUUID().toString()
        }

        // Add notification content to data
        notification?.let {
            // Fields from the notification block overwrite data keys of the same name, but only
            // when they are non-empty, except the image URL, which is copied whenever present.
            it.title?.takeIf { title -> title.isNotEmpty() }?.let { title -> data["title"] = title }
            it.imageUrl?.let { imageUrl -> data["image"] = imageUrl.toString() }
            if (!TextUtils.isEmpty(it.body)) {
                data["body"] = it.body!!
            }
        }

        // This check is case-sensitive, unlike the type checks in the main when below.
        if (data["type"] == "silent") {
            SilentNotificationHandler.handleSilentNotification(this, data["action"], data)

            data["foreground"] = HeyoApplication.isVisible.toString()
            // Silent pushes report through the injected handler rather than AnalyticsManager, with
            // the same event name as the posted-notification path at the end.
            eventBusLazy.value.handle(Event.Notification("notification_received", HashMap<String, Any>(data)))
            return
        }

        // Load large icon from image URL if exists
        val largeIcon = data["image"]?.let { imgUrl ->
            try {
                // Blocking download of the payload image. Any failure is logged and yields null,
                // and the bitmap is used only at the end when the notification is not grouped.
                Glide.with(this).asBitmap()
                    .load(imgUrl)
                    .submit().get()
            } catch (e: Exception) {
                logException(e)
                null
            }
        }

        when {
            // Exact-case "onVideoLike" first posts or refreshes the likes summary. Execution then
            // continues, and the case-insensitive branch below builds the individual notification.
            data["type"] == "onVideoLike" -> {
                val builder = NotificationCompat.Builder(this, "default_channel")
                builder.setContentTitle(getString(R.string.new_likes_on_video))
                builder.setGroupSummary(true)
                builder.setGroup("tv.heyo.app.VIDEO_LIKE")
                builder.setSmallIcon(R.drawable.ic_glip_icon_small)
                // POST_NOTIFICATIONS is the Android 13 runtime permission. A missing grant ends
                // handling of this message entirely, not just the summary.
                if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                // A fixed id makes every like replace the same summary instead of stacking new
                // ones.
                NotificationManagerCompat.from(this).notify(15766, builder.build())
            }
        }


        // The request code is the random id, so tap intents of separate notifications are not
        // merged, since PendingIntent matching ignores extras. FLAG_IMMUTABLE satisfies the
        // Android 12 requirement to declare mutability.
        val contentIntentPendingIntent =
            PendingIntent.getActivity(
                this,
                notificationId,
                buildContentIntent(data),
                PendingIntent.FLAG_IMMUTABLE
            )
        // Set when a summary notification is posted for this notification's group
        var shouldGroup = false
        // Set only in the chat branch. It is then attached to the notification so the system can
        // show it as a conversation.
        var shortcut: ShortcutInfoCompat? = null
        val builder = NotificationCompat.Builder(this, "default_channel")
        builder.setAutoCancel(true)


        // Both branches set the same small icon. Only URLs containing this host string also get
        // the sender's avatar as the large icon.
        if (data["url"]?.contains("app.example") == true) {
            builder.setSmallIcon(R.drawable.ic_glip_icon_small)

            val sentById = data["sentby_id"]
            if (!sentById.isNullOrEmpty()) {
                builder.setLargeIcon(loadAvatarBitmap(sentById))
            }
        } else {
            builder.setSmallIcon(R.drawable.ic_glip_icon_small)
        }

        builder.setContentIntent(contentIntentPendingIntent)

        // Handle specific notification types
        when {


            // The builder's priority of -1 is NotificationCompat.PRIORITY_LOW, and alert behavior
            // 0 is GROUP_ALERT_ALL, so each like child may still alert within its group.
            data["type"].equals("onVideoLike", ignoreCase = true) -> {

                builder.setContentTitle(data["title"])
                builder.setContentText(data["body"])

                builder.priority = -1
                // Set group to consolidate all VIDEO_LIKE notifications
                builder.setGroup("tv.heyo.app.VIDEO_LIKE")
                builder.setGroupAlertBehavior(0)
                AppLogger.LogTreeInstance.log("Notification - group set - tv.heyo.app.VIDEO_LIKE")
                AppLogger.LogTreeInstance.log("Notification - for notification with id = $notificationId")
            }

            // Chat messages are stored, deduplicated and rendered as one conversation per group
            // that replaces itself on each new message.
            data["type"].equals("onGroupChatMessage", ignoreCase = true) -> {

                val group_id = data["group_id"]

                val clickedGroup = ChatLiveData.groupLiveData.value

                val userMutedGroupList = getMutedGroups()

                // Skip the group that is currently open and muted groups
                if (clickedGroup != null && clickedGroup.id == group_id || userMutedGroupList.contains(group_id)) return

                builder.priority = 0
                builder.setSmallIcon(R.drawable.ic_glip_icon_small)
                builder.setGroup("tv.heyo.app.GROUP_CHAT_MESSAGE")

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
                // Copies the stored list so the map entry is replaced by a new list that already
                // includes the message being added.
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
                // Saved before the voice-call check below, so call-start messages are stored and
                // counted in the summary even though they never show.
                NotifiedMessagesStore.saveNotifiedMessages(notifiedMessages)

                // Voice call messages are not shown as chat notifications
                if (groupMessage != null && groupMessage.contains("started a voice call")) {
                    return
                }


                // The id is derived from the group, so each new message replaces that group's
                // notification. For example, the group id "ab" hashes to 97*31+98 = 3105. group_id
                // must be non-null here or !! throws.
                notificationId = abs(group_id!!.hashCode())

                // Re-reads the store rather than using groupMessages. distinctBy keeps the first
                // entry per messageId, which after sorting is the one with the earliest timestamp.
                val sortedMessages = NotifiedMessagesStore.loadNotifiedMessages()[group_id]
                    ?.sortedWith(TimestampComparator())
                    // sometimes firebase repeats the messages send
                    ?.distinctBy { it.messageId }
                    ?: emptyList()


                // The pushing sender becomes the MessagingStyle user and the shortcut's person.
                val displaySenderIcon = buildSender(sentBy, sentById)

                // Create single notification with all messages
                val style = NotificationCompat.MessagingStyle(displaySenderIcon)

                val nMessageCount = sortedMessages.size
                // For example, 1 stored message uses the one_message string, and 3 pass the count
                // 3 to messages_no.
                val countMessageText = if(nMessageCount == 1){
                    getString(R.string.one_message)
                } else{
                    getString(R.string.messages_no, nMessageCount)
                }
                if(!isVip){
                    style.setConversationTitle("$groupTitle ($countMessageText)")
                    style.setGroupConversation(true)
                } else{
                    style.setGroupConversation(false)
                }

                // sortedMessages is in ascending timestamp order, so takeLast(5) keeps the five
                // newest distinct messages.
                for (msg in sortedMessages.takeLast(5)) {

                    val msgSender = buildSender(msg.groupName, msg.groupUserName)
                    val sender = NotificationCompat.MessagingStyle.Message(
                        msg.message.replace("$sentBy: ", ""), msg.timestamp, msgSender
                    )
                    // The style keeps at most 25 messages
                    style.addMessage(sender)
                    if (style.messages.size > 25) {
                        style.messages.removeAt(0)
                    }



                    // Only the message that arrived in this push gets its thumbnail. It is added a
                    // second time with image data, so it shows once as text and once with the
                    // picture.
                    if (!groupMessageThumbnail.isNullOrEmpty() && msg.messageId == newMessage.messageId) {
                        try {

                            // Glide downloads the thumbnail to a cache file, and getFileUri turns
                            // it into a Uri the notification can attach. Any failure leaves just
                            // the text entry.
                            val thumbnail = Glide.with(this).asFile()
                                .load(groupMessageThumbnail)
                                .submit().get() as File

                            val fileUri = getFileUri(this, thumbnail)

                            val thumbnailSender = NotificationCompat.MessagingStyle.Message(
                                msg.message.replace("$sentBy: ", ""), msg.timestamp, msgSender
                            )
                            thumbnailSender.setData("image/", fileUri)

                            style.addMessage(thumbnailSender)
                            if (style.messages.size > 25) {
                                style.messages.removeAt(0)
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // The group avatar, when it loads, takes the large icon slot and is also used as
                // the shortcut icon.
                val groupAvatar = loadGroupAvatar(group_id)
                groupAvatar?.let { builder.setLargeIcon(it) }

                try {

                    val shortcutBuilder = ShortcutInfoCompat.Builder(this, group_id)
                    // A null title or sender makes !! throw inside this try. The empty catch then
                    // leaves shortcut null, and the notification posts without a shortcut.
                    shortcutBuilder.setShortLabel(if(isVip) sentBy!! else groupTitle!!)
                    shortcutBuilder.setActivity(ComponentName(this, GlipOnboardingActivity::class.java))
                    shortcutBuilder.setIsConversation()
                    shortcutBuilder.setPersons(arrayOf(displaySenderIcon))
                    shortcutBuilder.setLongLived(true)
                    shortcutBuilder.setRank(0)
                    if (groupAvatar != null) {
                        shortcutBuilder.setIcon(IconCompat.createWithBitmap(groupAvatar))
                    }
                    shortcutBuilder.setCategories(setOf("msg"))
                    // Same payload extras as the tap intent, with the action set to "view_chat" so
                    // the shortcut's launch can be told apart.
                    shortcutBuilder.setIntent(buildContentIntent(data).apply{
                        action =  "view_chat"
                    })
                    shortcut = shortcutBuilder.build()


                } catch (e: Exception){}

                shortcut?.let{
                    try {
                        // Pushing a long-lived dynamic shortcut with the group id as its id keeps
                        // one shortcut per chat. A failure here only drops the shortcut link.
                        ShortcutManagerCompat.pushDynamicShortcut(this, it)
                    }
                    catch(e: Exception){
                        e.printStackTrace()
                    }
                }

                builder.setCategory("msg")
                builder.addPerson(displaySenderIcon)
                builder.setStyle(style)
                shortcut?.let {
                    builder.setShortcutInfo(it)
                }

                // The summary's tap intent carries only a fixed home URL. It reuses the
                // group-derived id as its request code.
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
                // The summary counts every stored message across all groups, without
                // deduplication. For example, groups holding 3 and 2 entries give "5 messages from
                // 2 chats". Alert behavior 2 is GROUP_ALERT_CHILDREN, so the summary itself stays
                // quiet.
                if (allNotifiedMessages.keys.isEmpty()) {
                    NotificationManagerCompat.from(this).cancel(13567)
                    shouldGroup = false
                } else {
                    val chatCount = allNotifiedMessages.keys.size
                    var messageCount = 0
                    for (messages in allNotifiedMessages.values) {
                        messageCount += messages.size
                    }
                    val summaryText = "$messageCount messages from $chatCount chats"
                    val b = NotificationCompat.Builder(this, "default_channel")
                    b.setContentTitle(summaryText)
                    b.setSubText(summaryText)
                    b.setContentText(summaryText)
                    b.setContentInfo(summaryText)
                    b.setGroupSummary(true)
                    b.setContentIntent(contentIntent)
                    b.setGroupAlertBehavior(2)
                    b.setGroup("tv.heyo.app.GROUP_CHAT_MESSAGE")
                    b.setSmallIcon(R.drawable.ic_glip_icon_small)
                    NotificationManagerCompat.from(this).notify(13567, b.build())
                    // Marks the chat notification as grouped, which keeps the BigPicture style at
                    // the end from replacing the MessagingStyle.
                    shouldGroup = true
                }

                AppLogger.LogTreeInstance.log("Notification - group set - $group_id")
                AppLogger.LogTreeInstance.log("Notification - for notification with id = $notificationId")

                // Runs only when the remote config flag is on and the push named a message. Both
                // Firestore reads run without waiting, so the notification is posted whatever
                // their outcome.
                if (groupMessageId != null && RemoteConfig2.getInstance().getBoolean("message_background_sync")) {
                    val direction = com.google.firebase.firestore.Query.Direction.DESCENDING
                    getFirestore().collection("groups").whereArrayContains("member_uids", getCurrentUserId())
                        .orderBy("latestMessage.timestamp", direction)
                        .get()
                        // The two result handlers were R8 lambdas this build lacks; they do nothing
                        // here. The reads still bring the chat list and the room's latest message
                        // into Firestore's local cache, which "message_background_sync" relies on.
                        .addOnSuccessListener(SuccessCallbackAdapter(1, LambdaHandler(4)))
                    getFirestore().collection("rooms").document(group_id).collection("messages")
                        .orderBy("timestamp", direction)
                        .limit(1L)
                        .get()
                        .addOnSuccessListener(SuccessDispatcher2(3, LambdaHandler(4)))
                }

            }

            data["type"].equals("onGroupVoiceCall", ignoreCase = true) -> {

                // Takes the second path segment of the URL as the group id. For example, a path
                // "/x/abc" gives "abc". A URL with fewer segments throws here.
                val group_id = Uri.parse(data["url"]).pathSegments[1]

                loadGroupAvatar(group_id)

                val callServiceIntent = Intent(this, HeadsUpNotificationService::class.java)
                // The call service receives the whole payload as string extras plus the parsed
                // group id, which overrides any "group_id" already in the data.
                for ((key, value) in data) {
                    callServiceIntent.putExtra(key, value)
                }
                callServiceIntent.putExtra("group_id", group_id)

                val activeGroupId = PrefStore.getValue("", "active_voice_call") ?: ""
                // A call notification starts only when no call id is stored and the floating
                // bubble service is not running. Otherwise the push is logged and dropped.
                if (activeGroupId.isEmpty() && !FloatingBubbleService.isServiceRunning(HeyoApplication.instance)) {
                    // From API 26 a background start must go through startForegroundService, which
                    // obliges the service to call startForeground soon after.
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

            // Comment notifications use their own group and a fixed-id summary, so all comments
            // collapse under one "comments" entry.
            data["type"].equals("onGroupMessageComment", ignoreCase = true) -> {

                val commentUserId = data["sentby_id"]
                builder.setSmallIcon(R.drawable.ic_glip_icon_small)
                builder.setLargeIcon(loadAvatarBitmap(commentUserId))

                builder.setContentTitle(data["title"])
                builder.setContentText(data["body"])
                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(data["body"])
                builder.setStyle(bigTextStyle)

                builder.setGroup("tv.heyo.app.GROUP_COMMENTS") // changing the group key here of notification

                // Set unconditionally, because this branch always posts its summary, and it keeps
                // the BigPicture style from overriding the BigTextStyle.
                shouldGroup = true
                val title = getString(R.string.comments)
                val b = NotificationCompat.Builder(this, "default_channel")
                b.setContentTitle(title)
                b.setSubText(title)
                b.setContentText(title)
                b.setContentInfo(title)
                b.setGroupSummary(true)
                // As in the chat branch, the summary opens the fixed home URL, keyed by the random
                // id.
                val contentIntent =
                    PendingIntent.getActivity(
                        this,
                        notificationId,
                        buildContentIntent(
                            hashMapOf("url" to "https://app.example/home")
                        ),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                b.setContentIntent(contentIntent)
                b.setGroupAlertBehavior(2)

                // Use a specific group key for group comments
                b.setGroup("tv.heyo.app.GROUP_COMMENTS")

                b.setSmallIcon(R.drawable.ic_glip_icon_small)

                // Fixed id for the comments summary notification
                NotificationManagerCompat.from(this).notify(256782, b.build())

            }

            // Reactions mirror the comments branch, with their own group key and summary id, so
            // the two never merge into one summary.
            data["type"].equals("onGroupMessageReaction", ignoreCase = true) -> {

                val commentUserId = data["sentby_id"]
                builder.setSmallIcon(R.drawable.ic_glip_icon_small)
                builder.setLargeIcon(loadAvatarBitmap(commentUserId))
                builder.setContentTitle(data["title"])
                builder.setContentText(data["body"])
                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(data["body"])
                builder.setStyle(bigTextStyle)

                shouldGroup = true

                // Add group for reactions
                builder.setGroup("tv.heyo.app.GROUP_REACTIONS")

                // Create and show summary notification
                val title = getString(R.string.reactions)
                val b = NotificationCompat.Builder(this, "default_channel")
                b.setContentTitle(title)
                b.setSubText(title)
                b.setContentText(title)
                b.setContentInfo(title)
                b.setGroupSummary(true)
                val contentIntent =
                    PendingIntent.getActivity(
                        this,
                        notificationId,
                        buildContentIntent(
                            hashMapOf("url" to "https://app.example/home")
                        ),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                b.setContentIntent(contentIntent)
                b.setGroupAlertBehavior(2)

                // Use a specific group key for group reactions
                b.setGroup("tv.heyo.app.GROUP_REACTIONS")

                b.setSmallIcon(R.drawable.ic_glip_icon_small)

                // Fixed id for the reactions summary notification
                NotificationManagerCompat.from(this).notify(4568292, b.build())


            }

            // Also tells in-app listeners on event code 39, with true and the new image URL.
            data["type"].equals("avatarCreationSuccessful", ignoreCase = true) -> {
                builder.setContentTitle(data["title"])
                builder.setContentText(data["body"])
                EventBus.post(39, Pair(true, data["image"]))
            }

            // Tells the same listeners of the failure, with false and no image.
            data["type"].equals("avatarCreationFailed", ignoreCase = true) -> {
                builder.setContentTitle(data["title"])
                builder.setContentText(data["body"])
                EventBus.post(39, Pair(false, null))
            }

            else -> {
                builder.setContentTitle(data["title"])
                builder.setContentText(data["body"])
                AppLogger.LogTreeInstance.log("Notification - group not set")
            }
        }


        // The dismiss broadcast carries every payload key as an extra. Its request code matches
        // the notification id, so each notification keeps its own delete intent.
        val intent = Intent(this, NotificationDismissReceiver::class.java)

        for ((key, value) in data) {
            intent.putExtra(key, value)
        }


        val deletePendingIntent = PendingIntent.getBroadcast(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        builder.setDeleteIntent(deletePendingIntent)
        // The payload image becomes a BigPicture only for ungrouped notifications. Grouped types
        // keep their chat or text style.
        if (largeIcon != null && !shouldGroup) {
            builder.setLargeIcon(largeIcon)
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(largeIcon)
            builder.setStyle(bigPictureStyle)
        }
        // Applies to any payload with a group_id, not just chat. For example, if the last alert
        // for a group was at 100000 ms and this one comes at 130000, the 30000 ms gap is under
        // 60000, so this one posts silently. The timestamp is refreshed even when silenced, so a
        // steady stream stays quiet.
        data["group_id"]?.let {
            val lastCardNotifTimestamp = lastNotifiedAtByGroup[it] ?: 0L
            if (System.currentTimeMillis() - lastCardNotifTimestamp < 60000L) {
                // Less than a minute since the last notification of this group
                builder.setSilent(true)
            }
            // Update timestamp
            lastNotifiedAtByGroup[it] = System.currentTimeMillis()
        }

        // Chat messages reuse their group-derived id and replace the previous notification. Other
        // types use the random id and stack.
        NotificationManagerCompat.from(this).notify(notificationId, builder.build())


        // Added after every intent has been built, so only the analytics event carries whether the
        // app was visible.
        data["foreground"] = HeyoApplication.isVisible.toString()

        eventBusLazy.value.handle(Event.Notification(
            "notification_received",
            HashMap<String, Any>(data)
        ))
    }

    /**
     * Builds a Person for MessagingStyle and the shortcut. An empty name gets a fixed fallback.
     * The key is the user id, or a random string when there is none, so people without ids never
     * match each other. The avatar is fetched synchronously, and any failure leaves the person
     * without an icon.
     */
    private fun buildSender(userName: String?, userImg: String?): Person{
        var userName2 = userName
        if(userName.isNullOrEmpty()){
            userName2 = "Example User"
        }
        val s = Person.Builder()
        s.setKey(userImg ?: Math.random().toString())
        s.setName(userName2)
        try {
            loadAvatarBitmap(userImg)?.let {
                s.setIcon(IconCompat.createWithBitmap(it))
            }
        } catch (e: java.lang.Exception){

        }

        return s.build()
    }

    /**
     * Only the base class handling runs for a refreshed token; nothing here stores or sends it.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

    }

    /**
     * Returns a circle-cropped group bitmap, or null for a null id. It uses the locally stored
     * group image URL when present and non-empty, and otherwise the Cloud Storage object at the
     * group's image path. Glide swaps in the app icon on load errors, and any other exception,
     * including from the blocking get, gives null.
     */
    private fun loadGroupAvatar(groupId: String?): Bitmap? {
        return groupId?.let { id ->

            val group = ChatDatabase.getInstance().groupDao().getGroup(id)
            try {
                if (group != null && group.image.isNotEmpty()) {
                    Glide.with(this).asBitmap()
                        .load(group.image)
                        .circleCrop()
                        .error(R.drawable.app_icon)
                        .submit().get() as Bitmap
                } else Glide.with(this).asBitmap()
                    .load(CloudStorage.getInstance().getReference(getGroupImagePath(id)))
                    .circleCrop()
                    .error(R.drawable.app_icon)
                    .submit().get() as Bitmap
            } catch (e: Exception) {
                null
            }

        }
    }

    /**
     * Picks the tap target from the type: the force-update screen, a plain ACTION_VIEW of the
     * "url" field, or the home activity. It then copies every payload key as a string extra and
     * flags the intent as coming from a notification. FLAG_ACTIVITY_NEW_TASK is required to start
     * an activity from a service context.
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
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        return intent
    }

    // Comparator to sort by timestamp
    private class TimestampComparator : Comparator<NotifiedMessagesStore.NotificationMessage> {
        /**
         * Ascending order, oldest first, which is what lets takeLast(5) above pick the newest
         * messages.
         */
        override fun compare(o1: NotifiedMessagesStore.NotificationMessage, o2: NotifiedMessagesStore.NotificationMessage) =
            compareValues(o1.timestamp, o2.timestamp)
    }

    /**
     * Loads the profile image for a user id as a circle-cropped bitmap through a blocking Glide
     * call. A null id gives null, load errors fall back to the app icon, and any thrown exception
     * also gives null.
     */
    private fun loadAvatarBitmap(userImg: String?): Bitmap? {
        return userImg?.let { id ->
            try {
                Glide.with(this).asBitmap()
                    .load(getProfileImageUrl(id))
                    .circleCrop()
                    .error(R.drawable.app_icon)
                    .submit().get() as Bitmap
            } catch (e: Exception) {
                null
            }
        }
    }


}
