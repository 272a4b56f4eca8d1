/*
 * Declares an empty singleton object with no state.
 */
package app.ui.animation

object AnimatorSingleton
