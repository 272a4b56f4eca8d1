// Stand-in for kohii's Capsule (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.utils

/** Holds the one instance that [creator] makes from the first argument given to [get]. */
open class Capsule<T, A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun get(arg: A): T = instance ?: synchronized(this) { instance ?: creator(arg).also { instance = it } }
}
