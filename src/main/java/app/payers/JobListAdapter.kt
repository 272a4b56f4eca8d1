/*
 * Shows a list of earning jobs in a RecyclerView, choosing one of three row layouts from each
 * job's jobType: download, referral, or a default layout for every other type. getItemViewType
 * turns the type string into a CampaignType ordinal, and onCreateViewHolder builds the matching
 * layout and holder for that ordinal. onBindViewHolder then casts the holder back by the same
 * ordinal, so these three methods must stay in step. Rows read completion from job.status, claimed
 * jobs from W2ETaskStore, and the shared payer's currency logo and payout. Taps go to the
 * JobActionListener, through a different callback for each row kind.
 */
package app.payers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.show
import app.media3.systemDpToPx
import app.rewards.CampaignType
import app.rewards.TaskStatus
import app.rewards.W2ETaskStore
import app.ui.binding.JobItemBinding
import app.ui.binding.ReferralCardBinding
import app.ui.binding.ReferralItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy as l_2
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.Payer
import glip.gg.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop as f_2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as u_2

/**
 * Every row shares payer for its currency logo, and default rows also use its payout amount; when
 * payer is null, no currency logo is loaded.
 */
class JobListAdapter(
    val payer: Payer?,
    val actionListener: JobActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Download rows call onLinkOpened on a whole-row tap and onJobClicked from the referral code
     * text. Referral rows call onJobClicked, and default rows call onJobActionClicked.
     */
    interface JobActionListener {
        fun onJobClicked(job: JobData, position: Int)
        fun onJobActionClicked(job: JobData, position: Int)
        fun onCodeApplied(code: String, jobId: String)
        fun onLinkOpened(position: Int, challengeId: String, source: String)
    }

    /**
     * Assigning this list does not notify the RecyclerView, so callers must call a notify method
     * after replacing it.
     */
    var jobs: List<JobData> = emptyList()

    override fun getItemCount(): Int =
        jobs.size

    /**
     * A job whose jobType equals CampaignType.DOWNLOAD.type yields DOWNLOAD.ordinal. A null or
     * unrecognised jobType matches no branch and yields MIXED.ordinal, which onCreateViewHolder
     * serves from its else branch.
     */
    override fun getItemViewType(position: Int): Int {
        val type = jobs[position].jobType
        return when (type) {
            CampaignType.DOWNLOAD.type -> CampaignType.DOWNLOAD.ordinal
            CampaignType.REFERRAL.type -> CampaignType.REFERRAL.ordinal
            else -> CampaignType.MIXED.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val job = jobs[position]
        // Each branch's cast holds only because onCreateViewHolder built that holder class for the
        // same view type.
        when (holder.itemViewType) {
            CampaignType.DOWNLOAD.ordinal -> {
                holder as DownloadJobHolder
                val binding = holder.binding
                val context = binding.rootLayout.context

                binding.titleText.text = job.title.orEmpty()

                // Glide shows the placeholder while loading, center-crops and then rounds the
                // corners by 10dp converted to pixels, and caches both the source and the
                // transformed image on disk.
                Glide.with(context).load(job.image)
                    .diskCacheStrategy(l_2.ALL)
                    .placeholder(R.drawable.glip_placeholder_mini)
                    .transform(f_2(), u_2(systemDpToPx(10)))
                    .into(binding.thumbnailImage)

                // Status is compared ignoring case, and a null status counts as not completed.
                val isCompleted =
                    TaskStatus.COMPLETED.type.equals(job.status, true)
                // Throws if taskList is null or empty, so every download job needs at least one
                // task. The first task supplies the applied referral code and the id passed on a
                // row tap.
                val task = job.taskList!![0]
                if (isCompleted) {
                    // Selected state is set in both branches because holders are recycled and
                    // would otherwise keep the previous row's state.
                    binding.buttonLayout.isSelected = true
                    binding.descText.text = job.completeText.orEmpty()
                    binding.logoImage.hide()
                    binding.enterReferralCodeText.hide()
                } else {
                    binding.logoImage.show()
                    binding.buttonLayout.isSelected = false
                    binding.descText.text =
                        when {
                            // A job claimed through W2ETaskStore shows its successText instead of
                            // the description until its status becomes completed.
                            W2ETaskStore.claimedJobIds().contains(job.id) -> {
                                job.successText
                            }
                            else -> job.description.orEmpty()
                        }

                    binding.enterReferralCodeText.show()

                    // With a non-blank applied code, the text says the code is applied and its
                    // listener is cleared, so a listener set for an earlier job on this recycled
                    // view cannot fire.
                    if (task.appliedReferralCode.isNullOrBlank().not()) {
                        binding.enterReferralCodeText.text =
                            context.getString(R.string.referral_code_applied)
                        binding.enterReferralCodeText.setOnClickListener(null)
                        binding.enterReferralCodeText.isSelected = true
                    } else {
                        binding.enterReferralCodeText.isSelected = false
                        binding.enterReferralCodeText.setOnClickListener {
                            // bindingAdapterPosition is read at tap time, so it reflects moves
                            // since binding and is RecyclerView.NO_POSITION if the row has since
                            // been removed.
                            holder.actionListener.onJobClicked(
                                job,
                                holder.bindingAdapterPosition
                            )
                        }
                    }
                }

                // The logo is requested only when payer, its currencyData and the logo are all
                // non-null.
                payer?.currencyData?.logo?.let { logo ->
                    Glide.with(context).load(logo)
                        .diskCacheStrategy(l_2.ALL)
                        .into(binding.logoImage)
                }

                // A whole-row tap passes the job id as challengeId and the first task's id, which
                // the listener turns into the referral code request for that task.
                binding.rootLayout.setOnClickListener {
                    holder.actionListener.onLinkOpened(
                        holder.bindingAdapterPosition,
                        job.id,
                        task.id
                    )
                }
            }

            CampaignType.REFERRAL.ordinal -> {
                holder as ReferralJobHolder
                val binding = holder.binding
                val context = binding.root.context
                binding.title.text = job.title.orEmpty()

                val isCompleted =
                    TaskStatus.COMPLETED.type.equals(job.status, true)

                // The button is shown on every bind; completion changes only its selected state,
                // the description text and the logo visibility.
                binding.button.show()

                if (isCompleted) {
                    binding.button.isSelected = true
                    binding.desc.text = job.completeText.orEmpty()
                    binding.logo.hide()
                } else {
                    binding.logo.show()
                    binding.button.isSelected = false
                    binding.desc.text =
                        job.description.orEmpty()

                }

                payer?.currencyData?.logo?.let { logo ->
                    Glide.with(context).load(logo)
                        .diskCacheStrategy(l_2.ALL)
                        .into(binding.logo)
                }

                // A tap anywhere on a referral row reports onJobClicked with the position read at
                // tap time.
                binding.root.setOnClickListener {
                    holder.actionListener.onJobClicked(job, holder.bindingAdapterPosition)
                }

                // Same precondition as download rows: taskList must be non-null and non-empty, or
                // this line throws.
                val task = job.taskList!![0]
                val chipsCount = task.chips?.size ?: 0
                // Up to two chips are shown. For example, chips ["A"] gives text1 "A" with text2
                // cleared and hidden, and null chips count as 0, hiding both. Text is also cleared
                // on hide so recycled rows drop old chip labels.
                if (chipsCount > 0) {
                    binding.text1.text =
                        task.chips?.get(0).orEmpty()
                    binding.text1.show()
                } else {
                    binding.text1.text = ""
                    binding.text1.hide()
                }
                if (chipsCount > 1) {
                    binding.text2.text =
                        task.chips?.get(1).orEmpty()
                    binding.text2.show()
                } else {
                    binding.text2.text = ""
                    binding.text2.hide()
                }
            }

            else -> {
                holder as JobHolder
                val binding = holder.binding
                val context = binding.root.context

                binding.title.text = job.title.orEmpty()

                Glide.with(context).load(job.image)
                    .diskCacheStrategy(l_2.ALL)
                    .placeholder(R.drawable.glip_placeholder_mini)
                    .transform(f_2(), u_2(systemDpToPx(10)))
                    .into(binding.thumbnail)

                val isCompleted =
                    TaskStatus.COMPLETED.type.equals(job.status, true)
                // A payer without payout hides the reward button entirely
                val noPayout = payer?.payout?.amount == 0L
                if (noPayout) {
                    // While the button is hidden, the completion text, logo visibility and logo
                    // load in the other branch are all skipped.
                    binding.button.hide()
                } else {
                    binding.button.show()

                    if (isCompleted) {
                        binding.button.isSelected = true
                        binding.desc.text = job.completeText.orEmpty()
                        binding.logo.hide()
                    } else {
                        binding.logo.show()
                        binding.button.isSelected = false
                        binding.desc.text =
                            job.description.orEmpty()
                    }

                    payer?.currencyData?.logo?.let { logo ->
                        Glide.with(context).load(logo)
                            .diskCacheStrategy(l_2.ALL)
                            .into(binding.logo)
                    }
                }

                // The whole row, not only the button, triggers onJobActionClicked.
                binding.root.setOnClickListener {
                    holder.actionListener.onJobActionClicked(job, holder.bindingAdapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is an ordinal from getItemViewType; anything other than DOWNLOAD or REFERRAL
        // gets the default job layout.
        return when (viewType) {
            CampaignType.DOWNLOAD.ordinal -> {
                // Each layout is inflated with attachToRoot false so that RecyclerView attaches
                // the row itself.
                DownloadJobHolder(
                    ReferralCardBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(
                                R.layout.w2e_download_list_item,
                                parent,
                                false
                            )
                    ),
                    actionListener
                )
            }
            CampaignType.REFERRAL.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.w2e_referral_list_item, parent, false)
                val button = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, R.id.button)
                val desc = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.desc)
                val logo = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.logo)
                val text1 = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.text1)
                val text2 = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.text2)
                val title = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.title)
                // All six children must be found, or the code after this block throws instead of
                // returning a holder.
                if (button != null && desc != null && logo != null &&
                    text1 != null && text2 != null && title != null
                ) {
                    // The root must be a ConstraintLayout, otherwise this cast throws
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    return ReferralJobHolder(
                        ReferralItemBinding(root, button, root, desc, logo, text1, text2, title),
                        actionListener
                    )
                }
                // Report the first view of the layout that could not be found
                val missingId = when {
                    button == null -> R.id.button
                    desc == null -> R.id.desc
                    logo == null -> R.id.logo
                    text1 == null -> R.id.text1
                    text2 == null -> R.id.text2
                    else -> R.id.title
                }
                // The lookup follows the check order button, desc, logo, text1, text2, title. For
                // example, if both desc and text2 are missing, only desc is named, by its full
                // resource name.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.w2e_job_list_item, parent, false)
                val button = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, R.id.button)
                val desc = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.desc)
                val logo = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.logo)
                val playBtn = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.play_btn)
                val thumbnail = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.thumbnail)
                val title = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.title)
                // All six children, including play_btn and thumbnail, must be found before a
                // JobHolder is built.
                if (button != null && desc != null && logo != null &&
                    playBtn != null && thumbnail != null && title != null
                ) {
                    // This layout's root must be a LinearLayout, otherwise the cast throws
                    // ClassCastException.
                    val root = view as LinearLayout
                    return JobHolder(
                        JobItemBinding(root, button, root, desc, logo, playBtn, thumbnail, title),
                        actionListener
                    )
                }
                // Report the first view of the layout that could not be found
                val missingId = when {
                    button == null -> R.id.button
                    desc == null -> R.id.desc
                    logo == null -> R.id.logo
                    playBtn == null -> R.id.play_btn
                    thumbnail == null -> R.id.thumbnail
                    else -> R.id.title
                }
                // The check order is button, desc, logo, play_btn, thumbnail, title; when title is
                // the only view missing, it reaches the else branch.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }
}
