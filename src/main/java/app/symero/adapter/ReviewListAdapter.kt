/*
 * Shows user reviews in a list, each row with an avatar, a star rating, the review text and a
 * username. onCreateViewHolder builds a ReviewItemBinding from the inflated row by looking up each
 * child view in turn and fails with a named missing view. onBindViewHolder then copies the item's
 * fields into that binding.
 */
package app.symero.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.model.items.PwmUserReviewDataItem
import app.ui.binding.ReviewItemBinding
import com.aids61517.easyratingview.EasyRatingView
import glip.gg.R
import xyz.schwaab.avvylib.AvatarView

class ReviewListAdapter(private val onItemClick: (PwmUserReviewDataItem) -> Unit) : ListAdapter<PwmUserReviewDataItem, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        /**
         * Two reviews count as having the same contents only when they are equal.
         */
        val diffCallback = object : DiffUtil.ItemCallback<PwmUserReviewDataItem>() {
            override fun areContentsTheSame(
                    oldItem: PwmUserReviewDataItem,
                    newItem: PwmUserReviewDataItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                    oldItem: PwmUserReviewDataItem,
                    newItem: PwmUserReviewDataItem
            ): Boolean {
                // Identity is judged by hash code, so a review whose hash code changes is treated
                // as a removal plus an insertion rather than an update.
                return oldItem.hashCode() == newItem.hashCode()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReviewViewHolder).apply {
            val item = getItem(position)
            binding.let {
                // The avatar always gets the fixed text "A", not a value from the item.
                it.profileImage.setText("A")
                it.review.text = item.review
                it.username.text = item.username
                // The item's rating value is passed unchanged to the rating view.
                it.rating.rating = item.rating
            }
        }
    }

    /**
     * Each lookup first records its id in missingId, so if review is absent, for example, the
     * exception names review.
     */
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_pwm_user_review_view, parent, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.profile_image
        val profileImage = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.profile_image) as AvatarView?
        if (profileImage != null) {
            missingId = R.id.rating
            val rating = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.rating) as EasyRatingView?
            if (rating != null) {
                missingId = R.id.review
                val review = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.review) as AppCompatTextView?
                if (review != null) {
                    // The inflated root must be a ConstraintLayout, or this cast throws.
                    val root = view as ConstraintLayout
                    missingId = R.id.username
                    val username = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.username) as AppCompatTextView?
                    if (username != null) {
                        val binding = ReviewItemBinding(root, profileImage, rating, review, username)
                        return ReviewViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the id is turned into its resource name for
        // the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
