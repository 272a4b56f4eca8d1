/*
 * Lists the feed sources, each paired with a fixed string key.
 */
package app.feed4

enum class FeedType(val value: String) {
    POPULAR("popular_feed"),
    FOLLOWING("following_feed"),
    LATEST("latest_feed"),
    COMMENTS("comments"),
    PROFILE("profile_video"),
    SINGLE_VIDEO("single_video"),

    FAV("fav_video"),
    SEARCH_VIDEO("search_video"),
    HASHTAG("hashtag_feed"),
    MUSIC("music_feed"),
    GAME("game_feed"),
    EXPLORE("explore_feed"),
    LIVE_CLIP("live_clip"),
    MY_LIVE_CLIP("my_live_clip"),
    AVATARS("avatars"),
    ;

    /**
     * Returns the same string as value.
     */
    val type
        get() = value
}
