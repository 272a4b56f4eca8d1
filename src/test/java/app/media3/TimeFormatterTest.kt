/*
 * Checks formatWatchDuration and relativeTimeFromIso against offsets from the current clock.
 */
package app.media3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.stopKoin

@RunWith(RobolectricTestRunner::class)
class TimeFormatterTest {

    /** HeyoApplication starts Koin for each test's application. */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun watchDurationDropsAgo() {
        // Five minutes back gives a phrase that starts with a padded " for " and has no ago.
        val text = formatWatchDuration(System.currentTimeMillis() - 5 * 60_000L)
        assertTrue(text, text.startsWith(" for "))
        assertFalse(text, text.contains("ago"))
    }

    @Test
    fun watchUnderAMinuteIsNow() {
        // Ten seconds back falls under a minute and yields " now ", spaces included.
        assertEquals(" now ", formatWatchDuration(System.currentTimeMillis() - 10_000L))
    }

    @Test
    fun isoTimestampWithoutMillisIsRejected() {
        // A timestamp with seconds only and no fraction yields null.
        assertNull(relativeTimeFromIso("2024-01-01T00:00:00Z"))
    }
}
