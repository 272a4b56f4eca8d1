/*
 * Payload object marking only a like change for partial rebinds.
 */
package app.feed

sealed class FeedEvent {
    object LikeToggled : FeedEvent()
}
