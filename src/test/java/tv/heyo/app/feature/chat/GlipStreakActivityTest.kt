/*
 * Robolectric tests of the streak banner. One test runs the banner's click action from a bare
 * activity, builds the streak screen from the intent it starts, taps the reward button and checks
 * the chat intent that follows. The other renders a streak widget dated a year back into a plain
 * layout and checks which views show. The signed-in state set in UserPrefs is reset in tearDown,
 * and Koin is stopped after each test so the next test can start its own.
 */
package tv.heyo.app.feature.chat

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.widget.LinearLayout
import app.banner.BannerWidgetBuilder
import app.banner.GlipStreakClickAction
import app.prefs.UserPrefs
import com.cyderen.base.data.models.banner.BannerWidgetViewResponse
import com.cyderen.base.data.models.banner.WidgetsItem
import com.cyderen.base.data.models.streak.Banner
import com.cyderen.base.data.models.streak.Challenge
import com.cyderen.base.data.models.streak.Criteria
import com.cyderen.base.data.models.streak.GlipLongestStreakResponse
import com.cyderen.base.data.models.streak.GlipStreakBannerViewData
import com.cyderen.base.data.models.streak.Streak
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** A won streak's "get reward" opens the support chat for that challenge. */
@RunWith(RobolectricTestRunner::class)
class GlipStreakActivityTest {

    @After
    fun tearDown() {
        // UserPrefs outlives a single test, so the signed-in user set below is cleared here.
        UserPrefs.isLogin = false
        UserPrefs.userId = ""
        org.koin.core.context.stopKoin()
    }

    @Test
    fun rewardOfAWonStreakOpensTheChallengeChat() {
        // The user is set before the click action runs, so the streak screen and the chat it opens
        // start signed in.
        UserPrefs.isLogin = true
        UserPrefs.userId = "u1"
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val response = GlipLongestStreakResponse(Challenge(code = "WEEK7", criteria = Criteria(duration = 7), info = emptyList()))
        // Invoking the action directly starts the streak screen from home. That start is then read
        // from the application shadow's queue of started activities.
        GlipStreakClickAction(home, response, GlipStreakBannerViewData("Streak", "7 days", status = 2, challengeCode = "WEEK7")).invoke()
        val streak = Robolectric.buildActivity(GlipStreakActivity::class.java, app.nextStartedActivity).setup().get()

        streak.findViewById<android.view.View>(glip.gg.R.id.get_reward_button).performClick()

        var chat: Intent? = null
        // nextStartedActivity removes the intent it returns, so `also` keeps it in `chat` at the
        // moment the poll succeeds.
        idleUntil { app.nextStartedActivity?.also { chat = it } != null }
        assertEquals(MessageListActivity::class.java.name, chat!!.component!!.className)
        val args = chat!!.getParcelableExtra<MessageListActivity.ChatArgs>("args")!!
        // The chat's source is "challenge/" followed by the challenge code, here WEEK7.
        assertEquals("challenge/WEEK7", args.source)
    }

    @Test
    fun aStreakLastActiveOnThisDayAYearAgoIsNotShownAsOngoing() {
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The formatter writes UTC with a literal 'Z', so its time zone must be GMT for the suffix
        // to hold true.
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("GMT") }
        // This keeps today's day of the year but moves it one year back. For example, day 100 this
        // year becomes day 100 of the previous year.
        val last = Calendar.getInstance().apply { val day = get(Calendar.DAY_OF_YEAR); add(Calendar.YEAR, -1); set(Calendar.DAY_OF_YEAR, day) }
        // The start is two days before `last`. Counting both ends, that spans three days and
        // matches length = 3.
        val start = (last.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -2) }
        val response = GlipLongestStreakResponse(Challenge(code = "WEEK7", criteria = Criteria(duration = 7, reward = 50), banner = Banner("3 days in", "Streak")),
            Streak(start = iso.format(start.time), last = iso.format(last.time), length = 3))
        val layout = LinearLayout(home)
        // The "streak" key goes with the response in WidgetsItem, and the widget is drawn into a
        // fresh layout that the assertions search.
        BannerWidgetBuilder.renderWidgets(home, BannerWidgetViewResponse(listOf(WidgetsItem(response, "streak"))), layout)

        // Not started: its points show, no day count.
        assertEquals(View.VISIBLE, layout.findViewById<View>(glip.gg.R.id.layout_points).visibility)
        // assertNotEquals accepts either GONE or INVISIBLE for the day-count progress.
        assertNotEquals(View.VISIBLE, layout.findViewById<View>(glip.gg.R.id.progress).visibility)
    }
}
