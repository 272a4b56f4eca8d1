/*
 * Builds a shuffled list of reactions without id 1, clearing selected on each shared Emoji
 * instance first.
 */
package reactions



object EmojiListUtils {

    fun getFilteredEmojis(): List<EmojiReaction>{
        val list = ArrayList<EmojiReaction>()
        EmojiReaction.values().forEach {
            if (it.emojiItem.id > 1){
                list.add(it)
            }
        }

        list.forEach {
            it.emojiItem.selected =false
        }

        return list.shuffled().toList()
    }
}
