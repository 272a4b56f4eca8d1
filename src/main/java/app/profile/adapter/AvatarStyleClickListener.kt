/*
 * Forwards a row tap to the adapter's onStyleClick with the item and position captured when the
 * row was bound.
 */
package app.profile.adapter

import android.view.View
import tv.heyo.app.feature.profile.avatar.AvatarStyleData

class AvatarStyleClickListener(val adapter: AvatarStyleAdapter, val item: AvatarStyleData, val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onStyleClick.invoke(item, position)
    }
}
