package app.concurrent

/**
 * A count of outstanding holds, guarded by [lock]. Releasing the last one (MultiTaskRunnable kind 1)
 * closes the counter and runs that release's block; a release past zero is kept as [failure].
 */
class ReleasableCounter(var count: Long) {
    val lock = Any()
    var closed = false
    var failure: Throwable? = null

    fun onZero() {
        closed = true
    }
}
