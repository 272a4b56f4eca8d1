package streaming

/**
 * How a feed video is delivered to the player. The feed adapters build every item as PROGRESSIVE;
 * VideoProperties writes the name into its parcel and reads it back with valueOf.
 */
enum class StreamingType {
    PROGRESSIVE
}
