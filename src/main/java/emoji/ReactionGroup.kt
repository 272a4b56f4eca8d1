package emoji

/** The reactions with one emoji on a message: how many, and whether the user's own is among them. */
data class ReactionGroup(
    val emojiItem: Emoji?,
    val senderId: String,
    var count: Int,
    val isOwn: Boolean
) {
    val emoji: Emoji? get() = emojiItem
    val selected: Boolean get() = isOwn
}
