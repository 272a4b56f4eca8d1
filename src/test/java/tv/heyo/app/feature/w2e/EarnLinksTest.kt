/*
 * Robolectric tests, signed in by the SignedIn rule, for earn screens reached from links and
 * dialogs. A quiz deep link goes through DeeplinkHandler, and the recorded intent builds
 * L2EVideoQuizActivity, whose pager must hold a video page and then a question page. The other
 * tests show the referral dialog and check its text field, detach and reattach W2EHomeFragment to
 * check its list gets its adapter back, and recreate a host to check that P2EWebFragment keeps its
 * target id.
 */
package tv.heyo.app.feature.w2e

import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import feed.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.SignedIn
import tv.heyo.app.feature.w2e.ui.EnterReferralCodeDialog
import tv.heyo.app.feature.w2e.ui.L2EVideoQuizActivity
import tv.heyo.app.feature.w2e.ui.P2EWebFragment
import tv.heyo.app.feature.w2e.ui.W2EHomeFragment
import tv.heyo.app.feature.w2e.ui.W2EMcqTaskFragment
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment
import tv.heyo.app.glip.DeeplinkHandler
import tv.heyo.app.glip.IntentLauncher

/** Earn links against the backend stand-in: a quiz link opens its job's video and question; a referral code can be typed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class EarnLinksTest {

    @get:Rule
    val signedIn = SignedIn()

    @Test
    fun theQuizLinkOpensItsVideoAndQuestion() {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // DeeplinkHandler starts the quiz screen for payer p1 and job j1 from this link; the
        // intent is recorded on from.
        DeeplinkHandler.handleDeeplink(from, Uri.parse("https://glip.gg/l2e?payerId=p1&jobId=j1"))
        val quiz = Robolectric.buildActivity(L2EVideoQuizActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The test takes the pager's adapter as the sign that the tasks are in.
        idleUntil { quiz.binding.viewpager.adapter != null }
        assertEquals(listOf("t1", "t2"), quiz.tasks.map { it.id })
        val pages = quiz.binding.viewpager.adapter as L2EVideoQuizActivity.TaskPagerAdapter
        // Task t1 gives the video page and t2 the question page, in that order.
        assertTrue(pages.getItem(0) is W2EVideoTaskFragment && pages.getItem(1) is W2EMcqTaskFragment)
        // The video page, with the languages its video comes in, is shown.
        idleUntil { quiz.supportFragmentManager.fragments.any { it is W2EVideoTaskFragment && it.view != null } }
        assertTrue(!quiz.isFinishing)
    }

    @Test
    fun aReferralCodeCanBeTyped() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The listener ignores the code, because only the field is checked.
        IntentLauncher.showEnterReferralCode(activity, EnterReferralCodeDialog.ReferralCodeArgs("j2", "t3", "test"), object : EnterReferralCodeDialog.OnReferralApplyListener {
            override fun onApply(value: String) = Unit
        })
        // Runs the queued main-thread work, so the dialog is added and its view is made.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val field = activity.supportFragmentManager.fragments.filterIsInstance<EnterReferralCodeDialog>().single().binding!!.enterCodeEdt
        assertTrue(field is EditText)
        // A non-null input connection shows that the field accepts typing from a keyboard.
        assertNotNull(field.onCreateInputConnection(EditorInfo()))
        assertEquals("Enter code", field.hint.toString())
    }

    @Test
    fun thePayerListGetsItsAdapterAgainWhenItsViewIsMadeAgain() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val payers = W2EHomeFragment()
        // commitNow runs each transaction at once, so the fragment's view exists right after it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, payers).commitNow()
        // Detached and attached again (as from the back stack): a new view, the same fragment.
        host.supportFragmentManager.beginTransaction().detach(payers).commitNow()
        host.supportFragmentManager.beginTransaction().attach(payers).commitNow()
        // After the view is made again, the new RecyclerView must hold the same adapter object the
        // fragment keeps.
        assertSame(payers.adapter, payers.binding!!.recyclerView.adapter)
    }

    @Test
    fun theEarnPageOfALinksTargetKeepsItsTargetWhenRebuilt() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Built with target t9 through its argument constructor.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, P2EWebFragment("t9")).commitNow()
        // Rotated: the framework makes the page again through its no-argument constructor.
        host.recreate()
        val page = host.get().supportFragmentManager.fragments.filterIsInstance<P2EWebFragment>().single()
        // The rebuilt page's pageUrl must still carry targetId=t9.
        assertEquals("t9", Uri.parse(page.pageUrl).getQueryParameter("targetId"))
    }
}
