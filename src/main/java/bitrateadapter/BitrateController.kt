package bitrateadapter

/**
 * Adapts a stream's video bitrate to the bandwidth that the connection reports. Reports are
 * averaged over [SAMPLES] calls of [adjust]; when the average falls below the current bitrate the
 * bitrate drops to it, otherwise it climbs back by a tenth, never above [upperBound]. Each new
 * bitrate goes to [listener].
 */
class BitrateController(private val listener: (Long) -> Unit) {
    /** The highest bitrate it may set. */
    var upperBound = 0
    /** The bitrate it set last. */
    var currentUpperBound = 0
    var sampleCount = 0
    var sampleSum = 0L

    fun adjust(bitrate: Long) {
        sampleSum += bitrate
        sampleCount++
        if (sampleCount < SAMPLES) return
        val average = sampleSum / sampleCount
        sampleCount = 0
        sampleSum = 0
        val next = if (average < currentUpperBound) {
            average
        } else {
            minOf(upperBound.toLong(), currentUpperBound + currentUpperBound / 10L)
        }
        if (next.toInt() != currentUpperBound) {
            currentUpperBound = next.toInt()
            listener(next)
        }
    }

    companion object {
        const val SAMPLES = 5
    }
}
