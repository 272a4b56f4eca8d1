/*
 * Handles a tap on a clip row by making that row the selection.
 */
package app.montage

import android.view.View

class ClipClickListener(
    private val adapter: ClipAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.selectedIndex = position
        adapter.onClipSelected(position)
        // Rebinds every row so the old selection gets its overlay back.
        adapter.notifyDataSetChanged()
    }
}
