/*
 * A fixed set of reactions with ids 1 to 8. getFilteredEmojis drops id 1, which leaves seven.
 */
package reactions

import emoji.Emoji

enum class EmojiReaction(val emojiItem: Emoji){
    SPONGE(Emoji("\uD83D\uDE33", 1)),
    HEART(Emoji("❤️", 2)),
    FIRE(Emoji("\uD83D\uDD25", 3)),
    FLUSHED(Emoji("\uD83D\uDE33", 4)),
    WINK(Emoji("\uD83D\uDE1C", 5)),
    HEARTEYE(Emoji("\uD83D\uDE0D", 6)),
    SUNGLASSES(Emoji("\uD83D\uDE0E", 7)),
    TEAR_JOY(Emoji("\uD83D\uDE02", 8))
}
