// Stand-in for kohii's Scope (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.core

/** What a volume change applies to; the app only sets a whole bucket's volume. */
enum class Scope {
    BUCKET,
}
