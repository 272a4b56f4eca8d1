/*
 * A LoadCallback with an added prepare step, which CrossFadeTransition calls first.
 */
package app.image.transition

import app.image.callback.LoadCallback

interface TransitionTarget : LoadCallback {
    fun prepare()
}
