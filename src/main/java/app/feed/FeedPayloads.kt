package app.feed

/** Partial-change payloads of SocialFeedAdapter's rows: only a change of the liked flag has one. */
object FeedPayloads {
    class LikeChangePayload private constructor() {
        companion object {
            @JvmField
            val instance = LikeChangePayload()
        }
    }
}
