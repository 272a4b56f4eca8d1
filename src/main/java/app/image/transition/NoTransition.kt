/*
 * Completes an image request on its target with no animation. A MusicExploreViewModel request ends
 * in onSuccess, an ImageRequestData request ends in onLoadStart, and any other type triggers no
 * callback. The nested factory returns one for every request.
 */
package app.image.transition

import imaging.DefinitionLambda
import imaging.ImageRequestData
import imaging.MusicExploreViewModel

class NoTransition(
    private val target: TransitionTarget,
    private val request: DefinitionLambda,
) : Transition2 {

    override fun transition() {
        if (request is MusicExploreViewModel) {
            val drawable = request.drawable
            target.onSuccess()
        } else if (request is ImageRequestData) {
            val drawable = request.drawable()
            target.onLoadStart()
        }
    }

    /** A factory for creating [NoTransition]s. */
    class NoTransitionFactory : Transition2.TransitionFactory {
        override fun create(target: TransitionTarget, request: DefinitionLambda) = NoTransition(target, request)

        /**
         * All NoTransitionFactory instances are equal, and hashCode comes from the class, so they
         * also hash alike.
         */
        override fun equals(other: Any?) = other is NoTransitionFactory

        override fun hashCode() = NoTransitionFactory::class.java.hashCode()
    }
}
