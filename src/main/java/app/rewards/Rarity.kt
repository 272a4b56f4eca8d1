/*
 * Five rarity grades, each with its lowercase name kept in type.
 */
package app.rewards

enum class Rarity(val type: String) {
    COMMON("common"),
    RARE("rare"),
    EPIC("epic"),
    LEGENDARY("legendary"),
    EXODUS("exodus")
}
