package app.rewards

/**
 * A prize's category. MyPrizesAdapter takes LOOTBOX's ordinal as the unopened box's view type, and the regular prize
 * row is view type 0 (MyPrizeLootboxViewHolder.VIEW_TYPE), so LOOTBOX is not first.
 */
enum class RewardKind(val type: String) {
    PHYSICAL("physical"),
    LOOTBOX("lootbox")
}
