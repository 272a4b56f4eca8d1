/*
 * Gives a cache expiry one week past the epoch-seconds time TimeConstants captured.
 */
package app.time

object StartupTimes {
    val cacheExpiry = TimeConstants.oneWeek + TimeConstants.epochSeconds
}
