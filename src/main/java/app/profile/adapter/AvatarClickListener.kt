/*
 * Forwards a row click to the adapter's onAvatarClick with the avatar and position fixed when the
 * listener was built.
 */
package app.profile.adapter

import android.view.View
import tv.heyo.app.feature.profile.avatar.AvatarData

internal class AvatarClickListener(
    private val adapter: AvatarAdapter,
    private val avatar: AvatarData,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onAvatarClick.invoke(avatar, position)
    }
}
