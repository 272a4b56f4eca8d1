/*
 * Modifier node whose parent-data hook ignores the density and any incoming parent data and
 * returns the node itself.
 */
package app.media

import androidx.compose.ui.Modifier
import support.ParentDataNode
import unit.DensityScope

class NoOpModifierNode : Modifier.Node(), ParentDataNode {
    override fun modifyParentData(density: DensityScope, parentData: Any?): Any {
        return this
    }
}
