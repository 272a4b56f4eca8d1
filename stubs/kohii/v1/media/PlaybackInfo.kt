// Stand-in for kohii's PlaybackInfo (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.media

/** Where a playback resumes: window index and position in ms. */
data class PlaybackInfo(var resumeWindow: Int = 0, var resumePosition: Long = 0L)
