package app.rewards

enum class RewardKind(val type: String) {
    LOOTBOX("lootbox"),
    PHYSICAL("physical")
}
