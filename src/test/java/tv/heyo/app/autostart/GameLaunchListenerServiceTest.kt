/*
 * Runs GameLaunchListenerService under Robolectric while the Backend rule serves the app config.
 * The first test loads the game list through MainViewModel and installs one listed package. It
 * then adds usage stats that put that package in front, starts the service, and polls the
 * application's started activities until RecorderLaunchActivity appears or ten seconds pass. The
 * second test checks that a restart with a null intent returns START_STICKY. Both set
 * stopRequested in a finally block so the service's listening doesn't outlive the test.
 */
package tv.heyo.app.autostart

import android.app.Service
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import app.media4.GameRegistry
import feed.idleUntil
import main.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager
import server.Backend

/**
 * The auto recorder's game listener: with the games list loaded from the backend stand-in as the app loads it at
 * start, a seeded game installed and in front starts the recorder's prompt.
 */
@RunWith(RobolectricTestRunner::class)
class GameLaunchListenerServiceTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aSeededGameInFrontStartsTheRecorderPrompt() {
        // Emptied first so the wait below is ended by the freshly loaded list, not by one left
        // from an earlier test.
        GameRegistry.gameList = mapOf()
        GlobalContext.get().get<MainViewModel>().loadAppConfig()
        idleUntil { GameRegistry.gameList.isNotEmpty() }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.riotgames.valorant" })
        val usage = app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // Marks the package as last used now, within a one-second window of usage stats.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
            ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.riotgames.valorant")
                .setLastTimeUsed(System.currentTimeMillis()).setFirstTimeStamp(System.currentTimeMillis() - 1000)
                .setLastTimeStamp(System.currentTimeMillis()).build())
        // startCommand(0, 1) delivers onStartCommand with flags 0 and start id 1.
        val service = Robolectric.buildService(GameLaunchListenerService::class.java, Intent()).create().startCommand(0, 1).get()
        try {
            var started: Intent? = null
            val end = System.currentTimeMillis() + 10_000
            // The loop polls without idling the main looper, sleeping 50 ms between reads of the
            // next started activity, which stays null until one starts.
            while (started == null && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                started = shadowOf(app).nextStartedActivity
            }
            assertEquals(RecorderLaunchActivity::class.java.name, started?.component?.className)
        } finally {
            // This runs even when the assertion fails, so the service is always told to stop.
            service.stopRequested = true
        }
    }

    /** The system recreates the sticky service after its process died with no intent: it starts listening again. */
    @Test
    fun aRestartWithNoIntentKeepsListening() {
        val service = Robolectric.buildService(GameLaunchListenerService::class.java).create().get()
        try {
            // Calling the platform method with a null intent is the case of the system recreating
            // the service after its process died.
            assertEquals(Service.START_STICKY, (service as Service).onStartCommand(null, 0, 1))
        } finally {
            service.stopRequested = true
        }
    }
}
