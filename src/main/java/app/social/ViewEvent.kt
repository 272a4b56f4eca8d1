/*
 * Events from a video player view, each optionally carrying a value of type T. The fifteen
 * VideoViewed classes, First through Fifteenth, each take one VideoPlayerViewItem. Each exposes
 * that same object as both value and item, cast to T. EmptyViewEvent and NoViewEvent pass null, so
 * their value is always null.
 */
package app.social

import tv.heyo.app.feature.customview.model.VideoPlayerViewItem

sealed class ViewEvent<out T>(val value: T?) {

    /**
     * T is erased, so this cast is not checked at construction. The item's type is checked only
     * where a caller reads value or item as a concrete type.
     */
    class VideoViewedFirst<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedSecond<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedThird<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedFourth<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedFifth<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedSixth<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedSeventh<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedEighth<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedNinth<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedTenth<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedEleventh<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedTwelfth<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedThirteenth<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedFourteenth<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }
    class VideoViewedFifteenth<out T>(item: VideoPlayerViewItem) : ViewEvent<T>(item as T) {
        val item: T = item as T
    }

    class EmptyViewEvent<out T> protected constructor() : ViewEvent<T>(null)
    /**
     * Carries no payload; callers get null from value.
     */
    class NoViewEvent<out T> : ViewEvent<T>(null)
}
