/*
 * Modifier node that holds a replaceable PrefetchState and returns one fixed string as its
 * traversal key, so every instance reports an equal key.
 */
package app.media

import androidx.compose.ui.Modifier
import support.TraversableKeyNode

class PrefetchStateNode(
    var prefetchState: PrefetchState
) : Modifier.Node(), TraversableKeyNode {

    val traceName: String = "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode"

    override fun traverseKey(): Any {
        return traceName
    }
}
