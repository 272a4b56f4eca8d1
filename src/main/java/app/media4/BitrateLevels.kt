package app.media4

/**
 * Twelve ascending steps from 1,000,000 to 40,000,000. UiUtils.formatBitrate(2,000,000) gives "1
 * Mbps".
 */
object BitrateLevels {
    public val values = arrayOf(
        1 * 1000 * 1000,
        2 * 1000 * 1000,
        4 * 1000 * 1000,
        6 * 1000 * 1000,
        8 * 1000 * 1000,
        10 * 1000 * 1000,
        12 * 1000 * 1000,
        16 * 1000 * 1000,
        20 * 1000 * 1000,
        24 * 1000 * 1000,
        30 * 1000 * 1000,
        40 * 1000 * 1000,
    )
}
