package app.explore.data

import operators.LambdaDispatcher

/**
 * Source of the explore feed; the dispatcher's element type is left open.
 */
interface ExploreSource {
    fun explore(): LambdaDispatcher<*>
}
