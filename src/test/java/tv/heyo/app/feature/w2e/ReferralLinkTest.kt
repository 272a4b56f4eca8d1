/*
 * Robolectric tests for W2EReferraLinkActivity, opened by an intent whose link extra is a referral
 * URL for payer p1 and job j1, with a LocalApiServer giving the answers. openLink signs a user in,
 * serves a home with two payers and their jobs, and connects a wallet. It also marks j1 as claimed
 * when asked, then waits until the page has job data. One test taps the download box and checks
 * the payer and job passed to the task screen. The other enters a code through the dialog and
 * checks that the refusal is shown and the page stays open.
 */
package tv.heyo.app.feature.w2e

import android.content.Intent
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.rewards.W2ETaskStore
import feed.LocalApiServer
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.w2e.ui.EnterReferralCodeDialog
import tv.heyo.app.feature.w2e.ui.W2EReferraLinkActivity
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity
import tv.heyo.app.wallet.WalletHelper

/** A referral link (as DeeplinkHandler hands it on) opens its payer's job. */
@RunWith(RobolectricTestRunner::class)
class ReferralLinkTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        // The wallet's preferences outlive the test's application.
        WalletHelper.disconnectWallet()
        org.koin.core.context.stopKoin()
    }

    private fun openLink(claimed: Boolean): W2EReferraLinkActivity {
        // Fresh preferences and a signed-in user, set before the page is built.
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
        UserPrefs.isLogin = true
        // Payer p0 has no jobs; p1 has j0 with no tasks and j1 with one download task t1, so the
        // link must resolve to p1 and j1, not to the first entry.
        server.answers["/blockchain/v1/glip/watch-to-earn/user/home"] = 200 to """{"success":true,"data":{
            "payers":[{"_id":"p0","jobIds":[]},{"_id":"p1","name":"Acme","jobIds":["j0","j1"]}],
            "jobs":{"j0":{"_id":"j0","tasks":[]},"j1":{"_id":"j1","title":"Install Acme","tasks":[{"type":"download","taskId":"t1"}]}},
            "tasks":{"download":{"t1":{"_id":"t1","type":"download","downloadLocation":{"name":"Acme"}}}}}}"""
        // Connected here and disconnected in tearDown.
        WalletHelper.setWalletConnected("0xabc")
        // The two tests differ only here: a claimed j1 is stored before the page opens.
        if (claimed) W2ETaskStore.addClaimedTask("j1")
        val app = RuntimeEnvironment.getApplication()
        // The URL goes in the "link" extra, the way DeeplinkHandler passes it.
        val intent = Intent(app, W2EReferraLinkActivity::class.java)
            .putExtra("link", "https://app.example/w2e/refer?code=R1&payerId=p1&jobId=j1")
        val page = Robolectric.buildActivity(W2EReferraLinkActivity::class.java, intent).setup().get()
        // Non-null jobData means the home answer was read and a job was picked.
        idleUntil { page.jobData != null }
        return page
    }

    @Test
    fun aReferralLinkOpensItsJob() {
        val page = openLink(claimed = true)
        // With j1 claimed, tapping the download box starts W2ETaskActivity with JobArgs for p1 and
        // j1.
        page.binding.downloadBox.content.performClick()
        val args = shadowOf(page).nextStartedActivity.getFragmentArgs<W2ETaskActivity.JobArgs>()
        assertEquals(listOf("p1", "j1"), listOf(args.payer.id, args.job.id))
    }

    @Test
    fun aCodeEnteredOnThePageIsSentAndARefusalShown() {
        // The task endpoint refuses with a message that the page must show.
        server.answers["/blockchain/v1/glip/watch-to-earn/user/task"] = 200 to """{"success":false,"message":"Code already used"}"""
        val page = openLink(claimed = false)
        // Tapping the card's text opens EnterReferralCodeDialog; the idle that follows lets it be
        // added.
        page.binding.referralCard.enterReferralCodeText.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<EnterReferralCodeDialog>().single()
        dialog.binding!!.enterCodeEdt.setText("R1")
        dialog.binding!!.applyCode.performClick()
        idleUntil { page.binding.error.text == "Code already used" }
        // Exactly one request hits the task path, and its recorded text must hold the code R1, the
        // job j1 and the task t1.
        val sent = server.requests.single { it.contains("/user/task") }
        org.junit.Assert.assertTrue(sent, sent.contains("R1") && sent.contains("j1") && sent.contains("t1"))
        assertEquals(android.view.View.VISIBLE, page.binding.error.visibility)
        // The page stays open, so the refusal is seen and another code can be entered.
        org.junit.Assert.assertFalse(page.isFinishing)
    }
}
