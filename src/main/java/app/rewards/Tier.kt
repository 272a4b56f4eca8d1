/*
 * Three tiers, silver to diamond, each naming itself in type.
 */
package app.rewards

enum class Tier(val type: String) {
    SILVER("silver"),
    GOLD("gold"),
    DIAMOND("diamond")
}
