// Stand-in for kohii's VolumeInfo (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.media

/** A player's sound: muted, or at [volume] (0 to 1). */
data class VolumeInfo(val mute: Boolean = false, val volume: Float = 1f)
