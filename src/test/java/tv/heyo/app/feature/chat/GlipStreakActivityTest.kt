package tv.heyo.app.feature.chat

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.banner.GlipStreakClickAction
import app.prefs.UserPrefs
import com.cyderen.base.data.models.streak.Challenge
import com.cyderen.base.data.models.streak.Criteria
import com.cyderen.base.data.models.streak.GlipLongestStreakResponse
import com.cyderen.base.data.models.streak.GlipStreakBannerViewData
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A won streak's "get reward" opens the support chat for that challenge. */
@RunWith(RobolectricTestRunner::class)
class GlipStreakActivityTest {

    @After
    fun tearDown() {
        UserPrefs.isLogin = false
        UserPrefs.userId = ""
        org.koin.core.context.stopKoin()
    }

    @Test
    fun rewardOfAWonStreakOpensTheChallengeChat() {
        UserPrefs.isLogin = true
        UserPrefs.userId = "u1"
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val response = GlipLongestStreakResponse(Challenge(code = "WEEK7", criteria = Criteria(duration = 7), info = emptyList()))
        GlipStreakClickAction(home, response, GlipStreakBannerViewData("Streak", "7 days", status = 2, challengeCode = "WEEK7")).invoke()
        val streak = Robolectric.buildActivity(GlipStreakActivity::class.java, app.nextStartedActivity).setup().get()

        streak.findViewById<android.view.View>(glip.gg.R.id.get_reward_button).performClick()

        var chat: Intent? = null
        idleUntil { app.nextStartedActivity?.also { chat = it } != null }
        assertEquals(MessageListActivity::class.java.name, chat!!.component!!.className)
        val args = chat!!.getParcelableExtra<MessageListActivity.ChatArgs>("args")!!
        assertEquals("challenge/WEEK7", args.source)
    }
}
