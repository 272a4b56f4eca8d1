// Branches of ChatClickListener that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks

import app.gameselection.OnboardingGameAdapter

object ChatClickListenerAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            3 -> {
                val item = target as Game
                val holder = payload as OnboardingGameAdapter.OnboardingViewHolder
                val adapter = extra as OnboardingGameAdapter
                // Selection is flipped on the Game item, then the icon follows the new value: an
                // unselected game becomes selected and shows ic_game_selected.
                item.isSelected = !item.isSelected
                holder.binding.selector.setImageResource(
                    if (item.isSelected) {
                        R.drawable.ic_game_selected
                    } else {
                        R.drawable.ic_game_unselected
                    }
                )
                // The callback runs after the toggle, so it already sees the new isSelected.
                // Nothing is called when onGameClick is null.
                adapter.onGameClick?.invoke(item)
            }
        }
    }
}
