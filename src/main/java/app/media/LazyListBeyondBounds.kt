/*
 * Adds a remembered LazyListBeyondBoundsModifier only while looking ahead; otherwise the modifier
 * is returned unchanged.
 */
package app.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import gestures.Axis
import unit.Direction

@Composable
fun rememberBeyondBoundsModifier(
    modifier: Modifier,
    state: CameraController,
    intervals: IntervalList,
    reverseLayout: Boolean,
    layoutDirection: Direction,
    orientation: Axis,
    isLookingAhead: Boolean
): Modifier {
    return if (isLookingAhead) {
        // remember is keyed on all five inputs, so the same handler instance is reused until any
        // one of them changes.
        modifier.then(
            remember(state, intervals, reverseLayout, layoutDirection, orientation) {
                LazyListBeyondBoundsModifier(state, intervals, reverseLayout, layoutDirection, orientation)
            }
        )
    } else {
        modifier
    }
}
