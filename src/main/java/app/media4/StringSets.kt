/*
 * Four process-wide mutable string sets, each starting empty.
 */
package app.media4

import java.util.HashSet

object StringSets {
    val stringSetA = HashSet<String>()
    val stringSetB = HashSet<String>()
    val stringSetC = HashSet<String>()
    val stringSetD = HashSet<String>()
}
