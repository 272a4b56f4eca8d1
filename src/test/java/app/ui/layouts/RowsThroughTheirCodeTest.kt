/*
 * Runs real adapters and the incoming-call service under Robolectric and checks what a person
 * would read and press. Both list tests pass their adapter to laidOut, which measures and lays out
 * a RecyclerView at 1080 by 2340 pixels so that its rows become child views. Each row is then
 * read, sized and clicked, and the listeners record into a list whose order the assertions
 * compare. The notification tests start the service with intents and either inflate its foreground
 * notification's content view or advance the main looper's clock to see when a missed_call
 * broadcast goes out.
 */
package app.ui.layouts

import android.content.Intent
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payers.JobListAdapter
import app.profile.adapter.NftAdapter
import app.profile.adapter.TournamentAdapter
import com.cyderen.base.data.models.NftData
import com.cyderen.base.data.models.TournamentData
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.TaskData
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.notification.HeadsUpNotificationService
import java.time.Duration

/** Rows and parts as their own code fills them: a person reads their words and can press their controls. */
@RunWith(RobolectricTestRunner::class)
class RowsThroughTheirCodeTest {

    @After
    fun tearDown() {
        // Clears the global Koin context after each test, so the next test's application starts
        // without it.
        stopKoin()
    }

    /** The watch-to-earn job list: a task row and a referral row show their words and a reward button with size. */
    @Test
    fun jobRowsShowTheirWordsAndButton() {
        val app = RuntimeEnvironment.getApplication()
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        val clicked = mutableListOf<String>()
        // Each callback records which one fired and the job's id, so the final assertion can tell
        // which callback each row's click reached.
        val adapter = JobListAdapter(null, object : JobListAdapter.JobActionListener {
            override fun onJobClicked(job: JobData, position: Int) { clicked += "job ${job.id}" }
            override fun onJobActionClicked(job: JobData, position: Int) { clicked += "action ${job.id}" }
            override fun onCodeApplied(code: String, jobId: String) = Unit
            override fun onLinkOpened(position: Int, challengeId: String, source: String) = Unit
        })
        // A mixed job and a referral job holding one task with two chips, bound in this order as
        // rows 0 and 1.
        adapter.jobs = listOf(
            JobData(id = "j1", title = "Watch the trailer", description = "Earn 10 coins", jobType = "mixed"),
            JobData(id = "j2", title = "Invite a friend", description = "Earn 50 coins", jobType = "referral")
                .apply { taskList = listOf(TaskData(id = "t2", chips = listOf("Share", "Join"), downloadInfo = null, appInfo = null)) },
        )
        val list = laidOut(context, adapter)
        assertEquals(2, list.childCount)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val title = row.findViewById<TextView>(R.id.title)
            val button = row.findViewById<View>(R.id.button)
            val desc = row.findViewById<TextView>(R.id.desc)
            assertEquals(adapter.jobs[i].title, title.text.toString())
            assertEquals(adapter.jobs[i].description, desc.text.toString())
            // The description's width is checked as well, so a description squeezed to nothing
            // beside the button fails.
            assertTrue("row $i: button of no size", button.width > 0 && button.height > 0 && desc.width > 0)
            // Clicks the whole row; the assertion below expects the mixed row to report an action
            // click and the referral row a job click.
            row.performClick()
        }
        assertEquals(listOf("action j1", "job j2"), clicked)
    }

    /** The profile's NFT and tournament lists show a row for each item they are given, and a tap reports that item. */
    @Test
    fun nftAndTournamentRowsShowTheGivenItemsAndReportTaps() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val clicked = mutableListOf<Pair<String, Int>>()
        // Each adapter's callback records the tapped item's id with its position.
        val nfts = NftAdapter { nft, position -> clicked += nft.id to position }
        nfts.nfts.addAll(listOf(NftData("n1"), NftData("n2")))
        val tournaments = TournamentAdapter { tournament, position -> clicked += tournament.id to position }
        tournaments.tournaments.addAll(listOf(TournamentData("t1"), TournamentData("t2")))
        for (adapter in listOf(nfts, tournaments)) {
            val list = laidOut(context, adapter)
            assertEquals(2, list.childCount)
            // Only the second row is clicked, so each adapter must report its second item at
            // position 1 rather than 0.
            list.getChildAt(1).performClick()
        }
        assertEquals(listOf("n2" to 1, "t2" to 1), clicked)
    }

    /** A list holding the adapter's rows, laid out at a phone's size. */
    private fun laidOut(context: ContextThemeWrapper, adapter: RecyclerView.Adapter<*>): RecyclerView {
        // Without a layout manager, the RecyclerView lays out no rows and childCount stays 0.
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = adapter
        val parent = FrameLayout(context).apply { addView(list) }
        // Exact specs give the list the whole 1080 by 2340 area; layout then creates the rows that
        // fit, here both.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1080, 2340)
        return list
    }

    /** The incoming-call notification shows the caller and a join and a decline button that can be pressed. */
    @Test
    fun incomingCallNotificationShowsCallerAndButtons() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HeadsUpNotificationService::class.java).putExtra("title", "Alex").putExtra("group_id", "g1")
        val service = Robolectric.buildService(HeadsUpNotificationService::class.java, intent).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        val context = ContextThemeWrapper(service, R.style.AppTheme)
        // Inflates the notification's layout into a real view under the app theme, so its texts
        // and buttons can be read and measured.
        val view = notification.contentView.apply(context, FrameLayout(context))
        // With an unspecified height, the content takes the height it needs, so a zero-height
        // button shows up as a fault.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        assertEquals("Alex", view.findViewById<TextView>(R.id.call_title).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.call_subtitle).text.isNotEmpty())
        for (id in listOf(R.id.btnJoin, R.id.btnDecline)) {
            val button = view.findViewById<Button>(id)
            // A button counts as pressable only with words, a size and a click listener.
            assertTrue(button.text.isNotEmpty() && button.width > 0 && button.height > 0 && button.hasOnClickListeners())
        }
        service.stopSelf()
    }

    /** A second incoming call while the first still rings restarts the missed-call countdown: only the new call is missed, ten seconds after it came. */
    @Test
    fun secondIncomingCallRestartsTheMissedCallCountdown() {
        val app = RuntimeEnvironment.getApplication()
        val first = Intent(app, HeadsUpNotificationService::class.java).putExtra("title", "Alex").putExtra("group_id", "g1")
        val controller = Robolectric.buildService(HeadsUpNotificationService::class.java, first).create().startCommand(0, 1)
        val looper = shadowOf(Looper.getMainLooper())
        // The first call has rung 6 seconds when the second arrives.
        looper.idleFor(Duration.ofSeconds(6))
        controller.withIntent(Intent(first).putExtra("title", "Sam")).startCommand(0, 2)
        // At 12 seconds the first call's 10-second countdown would already have ended, so an empty
        // list shows that the second call restarted it.
        looper.idleFor(Duration.ofSeconds(6))
        // Titles of every missed_call broadcast sent so far, read anew on each call.
        val missed = { shadowOf(app).broadcastIntents.filter { it.action == "missed_call" }.map { it.getStringExtra("title") } }
        assertEquals(emptyList<String>(), missed())
        // At 17 seconds, 11 seconds after the second call, only its title has been broadcast.
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("Sam"), missed())
        controller.destroy()
    }
}
