/*
 * Pairs each card layout with an integer type code; TWITTER_FOLLOW uses 1000.
 */
package games

enum class CardLayoutType(val type: Int){
    LARGE_CARD(0),
    LARGE_LIST(1),
    SMALL_LIST(2),
    TWITTER_FOLLOW(1_000)
}
