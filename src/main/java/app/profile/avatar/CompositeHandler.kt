/*
 * Acts as a two-argument callback whose behaviour is chosen by kind. Kind 0 handles a style tap in
 * AvatarStylesActivity: it moves the adapter's selection, logs an analytics event and returns
 * Unit. Any other kind returns MusicExplorerState.Empty. Arguments arrive untyped and each branch
 * casts them, so a kind paired with the wrong arguments fails with a ClassCastException.
 */
package app.profile.avatar

import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import app.media3.isStreamConfigured
import app.prefs.UserPrefs
import glip.gg.R
import tv.heyo.app.feature.profile.avatar.AvatarStyleData
import tv.heyo.app.feature.profile.avatar.AvatarStylesActivity
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerState

class CompositeHandler(
    private val target: Any,
    private val kind: Int = 0,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = target as AvatarStylesActivity
                val data = p1 as AvatarStyleData
                val index = p2 as Int
                // When nothing was selected yet, or the selected slot holds null, the next button
                // is turned on before the new selection is stored.
                if (activity.adapter.selectedIndex == -1 || activity.adapter.styles[activity.adapter.selectedIndex] == null) {
                    activity.binding.nextButton.isSelected = true
                    activity.binding.nextButton.text = activity.getString(R.string.next)
                }

                val oldSelectedIndex = activity.adapter.selectedIndex
                activity.adapter.selectedIndex = index
                // The old row is refreshed only if one existed. For example, going from -1 to 3
                // refreshes only row 3, while going from 1 to 3 refreshes both, so the highlight
                // moves.
                if (oldSelectedIndex != RecyclerView.NO_POSITION) activity.adapter.notifyItemChanged(
                    oldSelectedIndex
                )
                activity.adapter.notifyItemChanged(activity.adapter.selectedIndex)

                val styleId = data.id
                val isLoggedIn = isStreamConfigured
                val balance = UserPrefs.getGcBalance()
                val gcCost = activity.avatarInfo.price

                val params = mapOf(
                    "style_id" to styleId,
                    "logged_in" to isLoggedIn,
                    "gc_balance" to balance,
                    "gc_cost" to gcCost
                )
                AnalyticsManager.logEvent("avatar_style_selected", params)
                Unit
            }

            else -> {
                // Every other kind moves the music explorer from its error state to the empty state
                val state = p1 as MusicExplorerState.Error
                // The reducer's answer is the new state.
                MusicExplorerState.Empty
            }
        }
    }
}
