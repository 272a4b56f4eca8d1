package app.symero.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.q_2
import androidx.recyclerview.widget.w_2
import app.feed.FeedUtils
import app.model.items.PwmUserReviewDataItem
import app.ui.binding.ReviewItemBinding
import com.aids61517.easyratingview.EasyRatingView
import glip.gg.R
import xyz.schwaab.avvylib.AvatarView

/**
 * Adapter for user reviews. Each row shows one PwmUserReviewDataItem.
 */
class ReviewListAdapter(private val onItemClick: (PwmUserReviewDataItem) -> Unit) : w_2<PwmUserReviewDataItem, RecyclerView.a0_2>(diffCallback) {
    companion object {
        val diffCallback = object : q_2.f_2<PwmUserReviewDataItem>() {
            override fun a(
                    oldItem: PwmUserReviewDataItem,
                    newItem: PwmUserReviewDataItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun b(
                    oldItem: PwmUserReviewDataItem,
                    newItem: PwmUserReviewDataItem
            ): Boolean {
                // Matches on hashCode, so a change to any field that feeds hashCode makes the pair
                // differ here.
                return oldItem.hashCode() == newItem.hashCode()
            }
        }
    }

    override fun l(holder: RecyclerView.a0_2, position: Int) {
        (holder as ReviewViewHolder).apply {
            val item = v(position)
            binding.let {
                // The avatar gets the letter "A" on every row, whatever the item holds.
                it.profileImage.setText("A")
                it.review.text = item.review
                it.username.text = item.username
                it.rating.rating = item.rating
            }
        }
    }

    override fun n(parent: RecyclerView, viewType: Int): RecyclerView.a0_2 {
        // Required children are looked up in a fixed order. missingId is set before each lookup so
        // the exception names the first view that is absent.
        val view = FeedUtils.inflateView(parent, "parent", R.layout.item_pwm_user_review_view, parent, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.profile_image
        val profileImage = m_2.r(R.id.profile_image, view) as AvatarView?
        if (profileImage != null) {
            missingId = R.id.rating
            val rating = m_2.r(R.id.rating, view) as EasyRatingView?
            if (rating != null) {
                missingId = R.id.review
                val review = m_2.r(R.id.review, view) as AppCompatTextView?
                if (review != null) {
                    // Throws ClassCastException if the layout root is not a ConstraintLayout.
                    val root = view as ConstraintLayout
                    missingId = R.id.username
                    val username = m_2.r(R.id.username, view) as AppCompatTextView?
                    if (username != null) {
                        val binding = ReviewItemBinding(root, profileImage, rating, review, username)
                        return ReviewViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
