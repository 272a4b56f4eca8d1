/*
 * Contract for a runnable image transition and for a factory that builds one per target and
 * request; the default factory produces NoTransitions.
 */
package app.image.transition

import imaging.DefinitionLambda

interface Transition2 {
    fun transition()

    interface TransitionFactory {
        fun create(target: TransitionTarget, request: DefinitionLambda): Transition2

        companion object {
            val DEFAULT: NoTransition.NoTransitionFactory = NoTransition.NoTransitionFactory()
        }
    }
}
