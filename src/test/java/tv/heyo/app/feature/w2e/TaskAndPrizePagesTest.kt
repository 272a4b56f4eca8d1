/*
 * Robolectric tests that build pages straight from their arguments, with no server.
 * W2ETaskActivity.TaskPagerAdapter gets a video task and a download task for job j1. The test
 * reads the arguments each page receives, then adds the download page to a lazily built host to
 * see its button. The prize test opens EarnedPrizeActivity through IntentLauncher with one prize
 * and waits until its prize page has a view.
 */
package tv.heyo.app.feature.w2e

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.rewards.TaskKind
import com.cyderen.base.data.models.w2e.DownloadInfo
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.TaskData
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.leaderboard.model.LootboxPrizesResponse
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeItemFragment
import tv.heyo.app.feature.w2e.ui.W2EDownloadTaskFragment
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment
import tv.heyo.app.glip.IntentLauncher

/** Pages built from their arguments: a job's task pages, and the prizes shown after a spin. */
@RunWith(RobolectricTestRunner::class)
class TaskAndPrizePagesTest {

    @After
    fun tearDown() {
        // Stops the application's Koin context so the next test can start one.
        org.koin.core.context.stopKoin()
    }

    /**
     * Built on first use, and separately for each test instance, since JUnit makes a new instance
     * per test.
     */
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    @Test
    fun aJobsTaskPagesGetTheirTaskAndTheJob() {
        val job = JobData(id = "j1")
        // t1 is a video task; t2 is a download task whose app info names a package that is not
        // installed.
        val tasks = listOf(TaskData(id = "t1", type = TaskKind.VIDEO_TASK.type, downloadInfo = null, appInfo = null), TaskData(id = "t2", type = TaskKind.DOWNLOAD_TASK.type, downloadInfo = null, appInfo = DownloadInfo(name = "com.example.absent")))
        // The job passed here is what each page's arguments carry as jobData.
        val pages = W2ETaskActivity.TaskPagerAdapter(tasks, job, null, "w2e", 3, host.supportFragmentManager)

        // The video page reads its task where the pages are given it.
        assertEquals("t1", (pages.getItem(0) as W2EVideoTaskFragment).taskArgs.task.id)
        // The download page gets the job the activity hands the adapter.
        assertEquals("j1", pages.getItem(1).getFragmentArgs<W2EVideoTaskFragment.TaskArgs>()!!.jobData!!.id)
        // The task's app is not installed: the page offers its download button, which opens the store.
        val download = pages.getItem(1) as W2EDownloadTaskFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, download).commitNow()
        // commitNow has made the view; the job view's content shows because the app is not
        // installed.
        assertEquals(View.VISIBLE, download.binding!!.jobView.content.visibility)
    }

    @Test
    fun theEarnedPrizesShowAfterASpin() {
        // One prize, one earned prize, and a balance of 0.
        val prizes = LootboxPrizesResponse(prizes = listOf(MyPrize(title = "Skin")), myPrizes = 1, balance = 0)
        IntentLauncher.openEarnedPrize(host, EarnedPrizeActivity.PrizeArgs(prizes, null, null, "spin"))
        val activity = Robolectric.buildActivity(EarnedPrizeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The test passes once an EarnedPrizeItemFragment has a view.
        idleUntil { activity.supportFragmentManager.fragments.any { it is EarnedPrizeItemFragment && it.view != null } }
    }
}
