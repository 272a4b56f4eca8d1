/*
 * Shows lootbox claims in a RecyclerView, with each row joining a claim to its lootbox and to the
 * profile of the claiming user, both looked up by id. onCreateViewHolder inflates the row layout
 * and looks up each required child view in turn. It wraps them in an ItemBinding held by the view
 * holder. onBindViewHolder then fills the row from the claim, the matching lootbox and the
 * matching profile. Whichever part has no entry in its map is left blank.
 */
package app.lootbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.media3.relativeTimeFromIso
import app.ui.binding.ItemBinding
import com.cyderen.base.data.models.leaderboard.UserCompact
import glip.gg.R
import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.data.model.lootbox.LootboxClaim
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.view.CircleImageView

/**
 * claimedBoxes sets the row count and order; boxes is keyed by lootbox id and profiles by user id,
 * and this class only reads them.
 */
class LootboxClaimAdapter(
    private val claimedBoxes: List<LootboxClaim>,
    private val boxes: Map<String, Lootbox>,
    private val profiles: Map<String, UserCompact>
) :
    RecyclerView.Adapter<LootboxClaimAdapter.ClaimViewHolder>() {

    class ClaimViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClaimViewHolder {
        /**
         * Inflating with the parent but attachToRoot false applies the parent's layout params
         * without adding the view, because RecyclerView attaches it itself.
         */
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_claimed_lootbox, parent, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.iv_prize
        /**
         * Each later lookup runs only when the one before it found its view, so the first null
         * leaves missingId naming that view.
         */
        val ivPrize = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_prize) as ImageView?
        if (ivPrize != null) {
            missingId = R.id.iv_profile_image
            val ivProfileImage = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_profile_image) as CircleImageView?
            if (ivProfileImage != null) {
                missingId = R.id.tv_prize_subtitle
                val tvPrizeSubtitle = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_prize_subtitle) as TextView?
                if (tvPrizeSubtitle != null) {
                    missingId = R.id.tv_prize_title
                    val tvPrizeTitle = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_prize_title) as TextView?
                    if (tvPrizeTitle != null) {
                        missingId = R.id.tv_username
                        val tvUsername = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_username) as TextView?
                        if (tvUsername != null) {
                            missingId = R.id.user_info_view
                            val userInfoView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.user_info_view) as LinearLayout?
                            if (userInfoView != null) {
                                // The cast assumes the layout root is a ConstraintLayout; any
                                // other root type throws ClassCastException.
                                val root = view as ConstraintLayout
                                val binding = ItemBinding(
                                    root,
                                    ivPrize,
                                    ivProfileImage,
                                    tvPrizeSubtitle,
                                    tvPrizeTitle,
                                    tvUsername,
                                    userInfoView
                                )
                                return ClaimViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        /**
         * This is reached only when a lookup returned null. For example, if tv_username is absent,
         * missingId was set to it just before the lookup, and its resource name goes into the
         * message.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return claimedBoxes.size
    }

    override fun onBindViewHolder(holder: ClaimViewHolder, position: Int) {
        // RecyclerView keeps position below getItemCount, which is claimedBoxes.size.
        val claim = claimedBoxes[position]
        val lootboxId = claim.lootBoxId
        // A claim whose lootbox id has no entry in boxes gets null here and takes the blank branch
        // below.
        val lootbox = boxes[lootboxId]
        val userCompact = profiles[claim.userId]
        holder.binding.apply {
            if (lootbox != null) {
                // A null image URL is passed on as an empty string.
                loadImageWithOptions(lootbox.imageUrl ?: "", ivPrize)
                tvPrizeTitle.text = lootbox.title
                // Builds the text as value, currency, a bullet, then the relative time. For
                // example, value 50 and currency COIN give "50 COIN • " followed by whatever
                // relativeTimeFromIso returns for createdAt.
                val msg = "${claim.value} ${claim.currency} • ${relativeTimeFromIso(claim.createdAt)}"
                tvPrizeSubtitle.text = msg
                root.setOnClickListener {
                }
            } else {
                // Holders are recycled, so every field is reset here; without this, a reused row
                // would keep the previous claim's image and text.
                loadImageWithOptions("", ivPrize)
                tvPrizeTitle.text = ""
                tvPrizeSubtitle.text = ""
            }
            // The profile is resolved separately from the lootbox, so a row can show a prize next
            // to a blank user, or the reverse.
            if (userCompact != null) {
                loadImageWithOptions(userCompact.pictureUri ?: "", ivProfileImage)
                tvUsername.text = userCompact.getDisplayName()
            } else {
                loadImageWithOptions("", ivProfileImage)
                tvUsername.text = ""
            }
        }
    }
}
