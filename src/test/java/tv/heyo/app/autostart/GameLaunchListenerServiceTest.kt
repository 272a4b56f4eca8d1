package tv.heyo.app.autostart

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import app.media4.GameRegistry
import com.cyderen.base.data.models.Game
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager

/** The auto recorder's game listener: a listed game in front starts the recorder's prompt. */
@RunWith(RobolectricTestRunner::class)
class GameLaunchListenerServiceTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun aListedGameInFrontStartsTheRecorderPrompt() {
        GameRegistry.gameList = mapOf("com.game.arena" to Game(1, "com.game.arena", "Arena"))
        val app = RuntimeEnvironment.getApplication()
        val usage = app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
            ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.game.arena")
                .setLastTimeUsed(System.currentTimeMillis()).setFirstTimeStamp(System.currentTimeMillis() - 1000)
                .setLastTimeStamp(System.currentTimeMillis()).build())
        val service = Robolectric.buildService(GameLaunchListenerService::class.java, Intent()).create().startCommand(0, 1).get()
        try {
            var started: Intent? = null
            val end = System.currentTimeMillis() + 10_000
            while (started == null && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                started = shadowOf(app).nextStartedActivity
            }
            assertEquals(RecorderLaunchActivity::class.java.name, started!!.component!!.className)
        } finally {
            service.stopRequested = true
        }
    }
}
