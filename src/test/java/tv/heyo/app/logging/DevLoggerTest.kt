package tv.heyo.app.logging

import android.app.NotificationManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media3.reportRecorderStartFailure
import app.prefs.PrefStore
import app.prefs.UserPrefs
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import server.writePng
import tv.heyo.app.creator.creator.ScreenRecorder

/**
 * The logs screen: the seed's developer user (one of DevLogger's developer ids) gets a notification for each log event,
 * which opens the logs screen listing them. Against the app's backend stand-in, started in this run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevLoggerTest {

    @get:Rule
    val backend = server.Backend()
    private val startedEnabled = DevLogger.enabled

    @After
    fun tearDown() {
        // The next test's app reads its own store, not this signed-in one.
        PrefStore.sharedPreferences = null
        startedSignedIn(startedEnabled)
        DevLogger.events.clear()
    }

    /**
     * DevLogger reads who is signed in once, when the app starts: this sets what it read to what a start with
     * the developer signed in gives (a test's app started before its user signed in, and a run starts it once).
     */
    private fun startedSignedIn(enabled: Boolean) {
        val field = DevLogger::class.java.getDeclaredField("enabled")
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        unsafe.putBoolean(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), enabled)
    }

    @Test
    fun aDeveloperUsersLogEventOpensTheLogsScreenWithIt() {
        freshApp()
        DevLogger.events.clear()
        signInAs("+15550130080")
        assertEquals("30080", UserPrefs.userId)
        startedSignedIn(true)

        val app = RuntimeEnvironment.getApplication()
        reportRecorderStartFailure(app, "test", "screen", Exception("no encoder"), ScreenRecorder.ErrorType.VIDEO_ENCODER_SETUP)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val logs = Robolectric.buildActivity(LogsActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()
        val list = logs.findViewById<RecyclerView>(R.id.rvLogs)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2340)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("recorder_start_failure: video_encoder_setup", row.findViewById<TextView>(R.id.tvEventParams).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.tvEventName).text.isNotEmpty())
        writePng(logs.window.decorView, "logs")
    }
}
