/*
 * Feeds GGTVFirebaseMessagingService built RemoteMessages and inspects what it posts through
 * Robolectric's NotificationManager shadow and NotifiedMessagesStore. Group chat messages gather
 * into one notification per group, with the id abs(groupId.hashCode()). Duplicates, voice calls
 * and muted groups are each handled differently. Other pushes open the home screen, and a
 * most-viewed push opens the glip it names from the gallery database.
 */
package tv.heyo.app.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.prefs.UserPrefs
import com.cyderen.base.data.models.Glip
import com.cyderen.base.data.source.local.GalleryDatabase
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.chat.ViewMediaActivity
import tv.heyo.app.feature.chat.muteGroup
import tv.heyo.app.glip.GlipHomeActivity
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class GGTVFirebaseMessagingServiceTest {

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    @Before
    fun grantInternet() {
        // A device grants this normal permission at install; the analytics client asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET)
    }

    /**
     * Each read takes a fresh shadow of the application's NotificationManager, so it reflects
     * everything posted so far.
     */
    private val notifications
        get() = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java))

    /**
     * Every call builds a new service instance, so any grouping across calls has to come from
     * persisted state such as NotifiedMessagesStore.
     */
    private fun receiveChatMessage(groupId: String, messageId: String, body: String) {
        val data = mapOf(
            "type" to "onGroupChatMessage", "group_id" to groupId, "title" to "Squad", "body" to body,
            "group_message_id" to messageId, "sentby" to "Ann", "sentby_id" to "u1"
        )
        Robolectric.setupService(GGTVFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
    }

    @Test
    fun groupChatMessagesGatherInOneNotificationPerGroup() {
        UserPrefs.userId = "me"
        receiveChatMessage("g1", "m1", "Ann: hi")
        receiveChatMessage("g1", "m2", "Ann: there")
        receiveChatMessage("g1", "m2", "Ann: there") // sent twice by Firebase: shown once

        // The notification id comes from the group id's hashCode; abs keeps it non-negative.
        val notification = notifications.getNotification(abs("g1".hashCode()))
        val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)!!
        assertEquals(listOf("hi", "there"), style.messages.map { it.text.toString() })
        // The count in the title follows the messages shown: 2 once the duplicate is dropped.
        assertEquals("Squad (2 messages)", style.conversationTitle.toString())
        // A second notification with the fixed id 13567 is also expected alongside the group's
        // own.
        assertNotNull(notifications.getNotification(13567))
        // The store keeps every receipt, including the duplicate m2, while the notification shows
        // m2 only once.
        assertEquals(listOf("m1", "m2", "m2"), NotifiedMessagesStore.loadNotifiedMessages()["g1"]!!.map { it.messageId })
    }

    @Test
    fun aGroupsNotificationShowsItsFiveNewestMessages() {
        UserPrefs.userId = "me"
        for (n in 1..6) {
            receiveChatMessage("g4", "m$n", "Ann: text $n")
            // The pause puts each message on a different millisecond, so their order by time is
            // fixed.
            Thread.sleep(2)
        }

        val notification = notifications.getNotification(abs("g4".hashCode()))
        val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)!!
        // Six messages arrive but five are shown, so "text 1", the oldest, is dropped.
        assertEquals((2..6).map { "text $it" }, style.messages.map { it.text.toString() })
    }

    @Test
    fun voiceCallsAndMutedGroupsPostNoChatNotification() {
        UserPrefs.userId = "me"
        receiveChatMessage("g2", "c1", "Ann started a voice call")
        assertNull(notifications.getNotification(abs("g2".hashCode())))
        // A voice call posts nothing, yet it is still recorded in the store.
        assertEquals(1, NotifiedMessagesStore.loadNotifiedMessages()["g2"]!!.size)

        muteGroup("g3")
        receiveChatMessage("g3", "m1", "Ann: hi")
        assertNull(notifications.getNotification(abs("g3".hashCode())))
        // A muted group gets neither a notification nor a store entry.
        assertNull(NotifiedMessagesStore.loadNotifiedMessages()["g3"])
    }

    @Test
    fun otherPushesShowTheirTextAndOpenTheHomeScreen() {
        val data = mapOf("type" to "newFollower", "title" to "New follower", "body" to "Bo follows you")
        Robolectric.setupService(GGTVFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())

        val posted = notifications.allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "New follower" }
        assertEquals("Bo follows you", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals(GlipHomeActivity::class.java.name, opened.component!!.className)
        // The extra marks the opened home screen as reached from a notification.
        assertTrue(opened.getBooleanExtra("from_notification", false))
    }

    @Test
    fun aLaterMostViewedPushOpensTheGlipItNames() {
        // Nulling the singleton before getInstance gives this test a database of its own.
        val glips = GalleryDatabase.run { instance = null; getInstance(RuntimeEnvironment.getApplication()) }.glipDao()
        fun push(id: String, views: Long): Notification {
            // The earlier notification is kept so the wait below can tell a newly posted one from
            // it.
            val before = notifications.getNotification(185256)
            runBlocking { glips.insertGlip(Glip(type = "clip", id = id, url = "file:///$id.mp4", thumbnail = "", views = views)) }
            val data = mapOf("type" to "silent", "action" to "mostViewedVideo", "body" to "Watch it again", "group_title" to "Most viewed")
            Robolectric.setupService(GGTVFirebaseMessagingService::class.java)
                .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
            val deadline = System.currentTimeMillis() + 10_000
            // Posting happens asynchronously, so this polls every 20 ms for up to 10 s until a new
            // notification object appears.
            while (notifications.getNotification(185256).let { it == null || it === before } && System.currentTimeMillis() < deadline) Thread.sleep(20)
            return notifications.getNotification(185256)
        }
        push("first", 5)
        val opened = shadowOf(push("second", 9).contentIntent).savedIntent
        val args = opened.getParcelableExtra<ViewMediaActivity.ViewMediaArgs>("args")!!
        // After both inserts, with views of 5 and 9, the second push opens only "second", the one
        // with more views.
        assertEquals(listOf("second"), args.videos!!.map { it.id })
        // Closing and nulling the instance keeps the next test from reusing this database.
        GalleryDatabase.instance?.close()
        GalleryDatabase.instance = null
    }
}
