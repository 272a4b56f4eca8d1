/*
 * Search content categories, each with the string getName returns.
 */
package app.search4

enum class ContentType(val value: String) {
    HASHTAG("hashtag"),
    MUSIC("sound-track"),
    USER("user"),
    VIDEO("video");

    fun getName(): String = value
}
