/*
 * Works out where each row of stars in an EasyRatingView starts, following a settable gravity:
 * starX gives the x of a row's first star and starY gives the row's top, with rows counted from 0.
 * Both read the view's size, padding, spacing and star counts on every call, so the results are
 * only meaningful once the view is laid out. Both return 0 while the view has no empty drawable,
 * whose intrinsic size is used as the size of every star.
 */
package app.rating

import android.view.Gravity
import com.aids61517.easyratingview.EasyRatingView

class RatingStarPositioner(private val ratingView: EasyRatingView) {
    /**
     * Holds horizontal and vertical bits together; starX and starY each mask out their own part,
     * and a part matching no case falls back to start or top.
     */
    var gravity: Int = Gravity.START

    fun starX(row: Int): Int {
        if (ratingView.emptyDrawable == null) {
            return 0
        }
        when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER, Gravity.CENTER_HORIZONTAL -> {
                val numberOfStarsPerRow = ratingView.countOfStarsPerRow
                val numberOfStars = ratingView.numberOfStars
                // Clamping the end index lets the last row be short: with 12 stars at 5 per row,
                // row 2 covers stars 10 and 11, so it holds 2 stars.
                val indexOfStartStar = numberOfStarsPerRow * row
                var indexOfEndStar = indexOfStartStar + numberOfStarsPerRow
                if (indexOfEndStar > numberOfStars) {
                    indexOfEndStar = numberOfStars
                }
                val starsInThisRow = indexOfEndStar - indexOfStartStar
                val widthOfStarDrawable = ratingView.emptyDrawable!!.intrinsicWidth
                val ratingViewContentWidth =
                    widthOfStarDrawable * starsInThisRow + ratingView.spacing * (starsInThisRow - 1)
                // Centres the row within the padded area; with width 200, both paddings 10, star
                // width 20 and spacing 5, two stars span 45, so x is 100 - 22 = 78 by integer
                // division.
                return (ratingView.width - ratingView.paddingEnd + ratingView.paddingStart) / 2 - ratingViewContentWidth / 2
            }
            Gravity.END, Gravity.RIGHT -> {
                val numberOfStarsPerRow = ratingView.countOfStarsPerRow
                val numberOfStars = ratingView.numberOfStars
                val indexOfStartStar = numberOfStarsPerRow * row
                var indexOfEndStar = indexOfStartStar + numberOfStarsPerRow
                if (indexOfEndStar > numberOfStars) {
                    indexOfEndStar = numberOfStars
                }
                val starsInThisRow = indexOfEndStar - indexOfStartStar
                val widthOfStarDrawable = ratingView.emptyDrawable!!.intrinsicWidth
                val ratingViewContentWidth = widthOfStarDrawable * starsInThisRow +
                        ratingView.spacing * (starsInThisRow - 1)
                // Right-aligns the row so its last star ends at the end padding.
                return ratingView.width - ratingView.paddingEnd - ratingViewContentWidth
            }
            Gravity.LEFT, Gravity.START -> return ratingView.paddingStart
        }
        return ratingView.paddingStart
    }

    fun starY(row: Int): Int {
        if (ratingView.emptyDrawable == null) {
            return 0
        }
        val rowHeightIncludeSpacing = ratingView.emptyDrawable!!.intrinsicHeight + ratingView.verticalSpacing
        val contentHeight = rowHeightIncludeSpacing * row
        when(gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.CENTER, Gravity.CENTER_VERTICAL -> {
                val numberOfStars = ratingView.numberOfStars
                // Ceiling division: 12 stars at 5 per row give 3 rows.
                val numberOfRows = (numberOfStars + ratingView.countOfStarsPerRow - 1) / ratingView.countOfStarsPerRow
                val contentHeight = rowHeightIncludeSpacing * row
                // The last row has no vertical spacing below it, hence the single subtraction.
                val ratingViewContentHeight = rowHeightIncludeSpacing * numberOfRows - ratingView.verticalSpacing
                return contentHeight + (ratingView.height - ratingView.paddingBottom + ratingView.paddingTop) / 2 - ratingViewContentHeight / 2
            }
            Gravity.BOTTOM -> {
                val numberOfStars = ratingView.numberOfStars
                val numberOfRows = (numberOfStars + ratingView.countOfStarsPerRow - 1) / ratingView.countOfStarsPerRow
                val ratingViewContentHeight = rowHeightIncludeSpacing * numberOfRows - ratingView.verticalSpacing
                return contentHeight + ratingView.height - ratingView.paddingBottom - ratingViewContentHeight
            }
            Gravity.TOP -> return contentHeight + ratingView.paddingTop
        }
        return contentHeight + ratingView.paddingTop
    }
}
