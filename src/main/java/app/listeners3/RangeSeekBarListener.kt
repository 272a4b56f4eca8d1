/*
 * Callbacks for a range seek bar's drag start, drag updates, drag end and reset; each call passes
 * the view, an index and its value.
 */
package app.listeners3

import tv.heyo.app.editor.view.RangeSeekBarView

public interface RangeSeekBarListener {
    public fun onStartTracking(seekBarView: RangeSeekBarView, index: Int, value: Float): Unit

    public fun onValueChanged(seekBarView: RangeSeekBarView, index: Int, value: Float): Unit

    public fun onStopTracking(seekBarView: RangeSeekBarView, index: Int, value: Float): Unit

    public fun onRangeReset(seekBarView: RangeSeekBarView, index: Int, value: Float): Unit
}
