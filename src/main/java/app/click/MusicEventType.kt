/*
 * Music explorer event kinds. ActionObserver dispatches on their ordinals, so their order matters.
 */
package app.click

enum class MusicEventType {
    TRENDING_MUSIC_SELECTED,
    SEARCH_MUSIC_SELECTED,
    CONFIRM_MUSIC_SELECT,
    DOWNLOADING_START,
    DOWNLOAD_COMPLETED,
    DOWNLOAD_FAILED
}
