/*
 * Holds a zero initial index and a private, empty feature list.
 */
package analytics

object Defaults {
    val initialIndex: Int = 0
    private val features = ArrayList<Any>()
}
