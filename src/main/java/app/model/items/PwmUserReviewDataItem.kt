/*
 * Holds one review's text, author username and float rating.
 */
package app.model.items

data class PwmUserReviewDataItem(
    val review:String,
    val username:String,
    val rating:Float
)
