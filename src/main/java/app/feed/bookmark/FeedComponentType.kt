/*
 * Pairs each of the three component kinds with a display string, which getName returns.
 */
package app.feed.bookmark

enum class FeedComponentType(val value: String) {
    HASHTAG("Hashtag"),
    MUSIC("Music"),
    GAME("Game");

    fun getName(): String = value
}
