/*
 * Three sentiments, each with a fixed index, 0 to 2 in declaration order.
 */
package app.dialog

enum class Sentiment(val index: Int) {
    POSITIVE(0),
    NEGATIVE(1),
    NEUTRAL(2),
    ;
    companion object {}
}
