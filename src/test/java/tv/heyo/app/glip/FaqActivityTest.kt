/*
 * Opens FaqActivity with an English locale and waits for its adapter to fill from the bundled
 * asset. It then clicks four filter tabs in turn, expecting three items each, led by a known
 * title. The title tab brings back the full list, which must hold 12 items.
 */
package tv.heyo.app.glip

import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.report.Notice
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Help: the FAQ lists its questions from the shipped asset, and each filter tab narrows them. */
@RunWith(RobolectricTestRunner::class)
class FaqActivityTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun questionsAreListedAndEachTabNarrowsThem() {
        // Nulling the store makes the activity read preferences anew rather than reuse a store
        // left by an earlier test.
        PrefStore.sharedPreferences = null
        UserPrefs.languageLocale = "en_IN"
        val activity = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        // The list loads asynchronously, so the test polls instead of reading the adapter right
        // after setup.
        idleUntil { (activity.faqAdapter?.items?.size ?: 0) > 0 }
        val all = activity.faqAdapter!!.items.size
        val tabs = activity.binding
        for ((tab, title) in listOf(tabs.caption to "App crashes", tabs.username to "Storage", tabs.timestamp to "Sound", tabs.footer to "Video")) {
            tab.performClick()
            // Filtering is also asynchronous, so this waits for both the count of 3 and the
            // expected first title.
            idleUntil { activity.faqAdapter!!.items.size == 3 && (activity.faqAdapter!!.items[0] as Notice.TitledNotice).title == title }
        }
        // Clicking the title tab clears the filter, so the list must return to its unfiltered
        // size.
        tabs.title.performClick()
        idleUntil { activity.faqAdapter!!.items.size == all }
        assertEquals(12, all)
    }
}
