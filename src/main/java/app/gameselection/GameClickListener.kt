/*
 * Click listener shared by two kinds of list item: a game row toggles its selection and reports it
 * to the adapter's callback, while an emoji row hands a deferred reaction to requireLogin. The
 * private constructor stores untyped slots and a kind code. Each public constructor fills those
 * slots in its own order, and onClick casts them back to their types.
 */
package app.gameselection

import android.view.View
import app.chat.emoji.DeferredAction
import app.chat.emoji.EmojiAdapter
import emoji.Emoji
import com.cyderen.base.data.models.Game
import glip.gg.R
import tv.heyo.app.feature.chat.requireLogin

class GameClickListener private constructor(
  private val kind: Int,
  private val receiver: Any?,
  private val target: Any,
  private val owner: Any,
  private val position: Int
): View.OnClickListener {

constructor(
  game: Game,
  holder: GameSelectionAdapter.GameViewHolder,
  adapter: GameSelectionAdapter,
  position: Int
) : this(0, game, holder, adapter, position)


constructor(
  emoji: Emoji?,
  adapter: EmojiAdapter,
  position: Int,
  holder: EmojiAdapter.EmojiViewHolder,
) : this(1, emoji, adapter, holder, position)

/**
 * Kind 0 comes from the game constructor, where target is the holder and owner is the adapter; the
 * emoji constructor swaps those two, so the casts differ per branch.
 */
override fun onClick(view: View) {
      when (kind) {
         0 -> {
             val game = receiver as Game
             val holder = target as GameSelectionAdapter.GameViewHolder
             val adapter = owner as GameSelectionAdapter
             game.isSelected = !game.isSelected
             holder.binding.selectedImageView.setImageResource(
                 if (game.isSelected) R.drawable.ic_game_selected else R.drawable.ic_game_unselected
             )
             adapter.onSelectionChanged?.invoke(position, game)
         }
         else -> {
             val emoji = receiver as Emoji
             val emojiAdapter = target as EmojiAdapter
             val holder = owner as EmojiAdapter.EmojiViewHolder
             view.context.requireLogin("reaction_click", DeferredAction(emoji, emojiAdapter, position, holder))
         }
      }
}
}
