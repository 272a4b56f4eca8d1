/*
 * Picks and runs the transition for an image request. The factory returns a NoTransition unless
 * the request is a MusicExploreViewModel whose data source is not the memory cache; only then does
 * it create a CrossFadeTransition. Running that transition prepares the target first, builds a
 * cross-fade drawable that ends on the request's drawable, and then signals the target according
 * to the request type.
 */
package app.image.transition

import datasource.FeedOrder
import drawables.CrossFadeDrawable
import imaging.DefinitionLambda
import imaging.ImageRequestData
import imaging.MusicExploreViewModel

/**
 * A [Transition2] that builds a [CrossFadeDrawable] for the request's drawable.
 */
class CrossFadeTransition(
    private val target: TransitionTarget,
    private val request: DefinitionLambda,
    private val durationMillis: Int,
    private val fadeEnabled: Boolean,
) : Transition2 {
    /**
     * A duration of zero or less throws IllegalArgumentException here, and the factory applies the
     * same check.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        target.prepare()
        val drawable = request.drawable()
        // isStartDrawableStateful is false only for a cached MusicExploreViewModel; any other
        // request type gives true.
        CrossFadeDrawable(
            start = null,
            end = drawable,
            minimumDimension = request.options().minimumDimension,
            durationMillis = durationMillis,
            isStartDrawableStateful = request !is MusicExploreViewModel ||
                !request.isCached,
            fadeStart = fadeEnabled,
        )
        // A MusicExploreViewModel reports success, an ImageRequestData reports load start, and any
        // other request type triggers neither callback.
        if (request is MusicExploreViewModel) {
            target.onSuccess()
        } else if (request is ImageRequestData) {
            target.onLoadStart()
        }
    }

    /** A factory for creating [CrossFadeTransition]s. */
    class CrossFadeFactory @JvmOverloads constructor(
        private val durationMillis: Int = 100,
    ) : Transition2.TransitionFactory {
        /**
         * Fixed at false, so every transition this factory creates has fadeStart false.
         */
        private val fadeEnabled = false

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, request: DefinitionLambda) =
            if (request !is MusicExploreViewModel) {
                NoTransition(target, request)
            } else {
                // For example, a request served with MEMORY_CACHE gets a NoTransition and no fade.
                if (request.dataSource == FeedOrder.MEMORY_CACHE) {
                    NoTransition(target, request)
                } else {
                    CrossFadeTransition(target, request, durationMillis, fadeEnabled)
                }
            }

        /**
         * Factories are equal when duration and fade flag match, and hashCode mixes the same two
         * fields, so equal factories hash alike.
         */
        override fun equals(other: Any?) = this === other || other is CrossFadeFactory &&
            durationMillis == other.durationMillis &&
            fadeEnabled == other.fadeEnabled

        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + fadeEnabled.hashCode()
            return result
        }
    }
}
