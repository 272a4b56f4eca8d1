/*
 * Holds durations expressed in seconds, plus the Unix time in seconds.
 */
package app.time

import java.util.concurrent.TimeUnit

object TimeConstants {
    /**
     * Read once when the object first initializes, so it never advances afterwards.
     */
    val epochSeconds = System.currentTimeMillis() / 1000
    val thirtySeconds = TimeUnit.SECONDS.convert(30, TimeUnit.SECONDS)
    val fiveMinutes = TimeUnit.SECONDS.convert(5, TimeUnit.MINUTES)
    val oneDay = TimeUnit.SECONDS.convert(1, TimeUnit.DAYS)
    val oneWeek = TimeUnit.SECONDS.convert(7, TimeUnit.DAYS)
    val thirtyDays = TimeUnit.SECONDS.convert(30, TimeUnit.DAYS)
}
