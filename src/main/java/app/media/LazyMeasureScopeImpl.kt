/*
 * Implements LazyMeasureScope by forwarding MeasureContext calls to a SubcomposeContext. It
 * caches, by index, the placeables that come from subcomposing an item's content under its key and
 * measuring each result.
 */
package app.media

import layout.MeasureContext
import layout.PlaceableItem
import layout.SubcomposeContext

class LazyMeasureScopeImpl(
    val itemProvider: ItemProviderFactory,
    val measureScope: SubcomposeContext
) : LazyMeasureScope, MeasureContext by measureScope {

    /**
     * Created once when the scope is built.
     */
    val itemsProvider = itemProvider.createItemProvider()
    val placeablesCache = HashMap<Int, List<PlaceableItem>>()

    override fun getPlaceables(index: Int, constraints: Long): List<PlaceableItem> {
        // The cache key is the index alone, so a later call for the same index returns the first
        // measurement whatever constraints it passes.
        return placeablesCache.getOrPut(index) {
            val key = itemsProvider.c(index)
            val contentType = itemsProvider.d(index)
            val finalContent = itemProvider.getContent(index, key, contentType)
            measureScope.subcompose(key, finalContent).map { it.measure(constraints) }
        }
    }
}
