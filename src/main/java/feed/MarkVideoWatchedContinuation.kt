package feed

/**
 * Takes no dependencies, so it can be built with no arguments.
 */
class MarkVideoWatchedContinuation {
    // Currently a no-op.
    suspend operator fun invoke() {
    }
}
