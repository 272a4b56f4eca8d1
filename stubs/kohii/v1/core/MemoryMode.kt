// Stand-in for kohii's MemoryMode (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.core

/** What a manager does with the player of a playback that stops being active. */
enum class MemoryMode {
    /** Releases it; the position is kept, and the playback resumes there when active again. */
    AUTO,

    /** Keeps it, paused. */
    INFINITE,
}
