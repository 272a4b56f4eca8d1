/*
 * Runs the tasks of one job as pages of a pager that cannot be swiped, then can replace the pager
 * with a reward screen. onCreate reads JobArgs, builds the view bindings by hand, fills in the
 * reward texts and logos, and installs TaskPagerAdapter. That adapter builds one fragment per task
 * from the task's type string. advanceOrFinish moves forward one page. On the last page it either
 * shows the success view or closes the activity. binding and the adapter are set up in onCreate,
 * and advanceOrFinish and onAnimationEnd read binding, so both must run only after onCreate.
 */
package tv.heyo.app.feature.w2e.ui

import androidx.viewbinding.ViewBindings
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter as h0_2
import bindings.RewardViewBinding
import bindings.W2eSuccessViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cyderen.base.data.models.w2e.CurrencyData
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.Payer
import com.cyderen.base.data.models.w2e.TaskData
import databinding.W2eTaskActivityBinding
import app.callbacks7.gone
import app.media3.applyStatusBarColor as setStatusBarColor
import app.media3.show
import glip.gg.R
import kotlinx.parcelize.Parcelize
import app.rewards.TaskKind
import app.rewards.TaskStatus
import scratchbinding.ScratchRewardViewBinding
import tv.heyo.app.BaseActivity
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.ui.utils.NonSwipeableViewPager

/**
 * Also serves as an Animation.AnimationListener, and only the end callback does any work.
 */
class W2ETaskActivity : BaseActivity(), Animation.AnimationListener {
    /**
     * Assigned in onCreate just before setContentView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: W2eTaskActivityBinding
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must happen on a single thread;
     * the value comes from ViewModelSupplier bound to this activity.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelSupplier(this))
    /**
     * Obtained through getFragmentArgs on the launching intent on first access, which happens when
     * onCreate builds the pager adapter.
     */
    val jobArgs: JobArgs by lazy { intent.getFragmentArgs() }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setStatusBarColor(R.color.background_default, window)

        // Names the missing view by its resource name, so a layout mismatch fails at startup with
        // that name instead of a later cast error.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflated without a parent; the root is attached only by setContentView below.
        val view = layoutInflater.inflate(R.layout.w2e_task_activity, null, false)
        val successRoot = ViewBindings.findChildViewById<android.view.View>(view, R.id.success_view) as View?
            ?: throw missingView(view, R.id.success_view)
        val backBtn = ViewBindings.findChildViewById<android.view.View>(successRoot, R.id.back_btn) as ImageView?
            ?: throw missingView(successRoot, R.id.back_btn)
        val completeBtn = ViewBindings.findChildViewById<android.view.View>(successRoot, R.id.complete_btn) as LinearLayout?
            ?: throw missingView(successRoot, R.id.complete_btn)
        // The cast throws ClassCastException if the success_view root is not a ConstraintLayout.
        val successContent = successRoot as ConstraintLayout
        val desc = ViewBindings.findChildViewById<android.view.View>(successRoot, R.id.desc) as TextView?
            ?: throw missingView(successRoot, R.id.desc)
        val logo = ViewBindings.findChildViewById<android.view.View>(successRoot, R.id.logo) as ImageView?
            ?: throw missingView(successRoot, R.id.logo)
        val myWallet = ViewBindings.findChildViewById<android.view.View>(successRoot, R.id.my_wallet) as TextView?
            ?: throw missingView(successRoot, R.id.my_wallet)
        val rewardRoot = ViewBindings.findChildViewById<android.view.View>(successRoot, R.id.reward_view) as View?
            ?: throw missingView(successRoot, R.id.reward_view)
        val rewardContent = rewardRoot as ConstraintLayout
        // Searched inside rewardRoot, so R.id.logo resolves to a different ImageView here than the
        // success logo found inside successRoot above.
        val rewardLogo = ViewBindings.findChildViewById<android.view.View>(rewardRoot, R.id.logo) as ImageView?
            ?: throw missingView(rewardRoot, R.id.logo)
        val rewardTitle = ViewBindings.findChildViewById<android.view.View>(rewardRoot, R.id.title) as TextView?
            ?: throw missingView(rewardRoot, R.id.title)
        val rewardWalletImage = ViewBindings.findChildViewById<android.view.View>(rewardRoot, R.id.wallet_image) as ImageView?
            ?: throw missingView(rewardRoot, R.id.wallet_image)
        // rewardContent fills both of the first two constructor slots.
        val rewardView = RewardViewBinding(rewardContent, rewardContent, rewardLogo, rewardTitle, rewardWalletImage, 4)
        val scratchRoot = ViewBindings.findChildViewById<android.view.View>(successRoot, R.id.scratch_reward_view) as View?
            ?: throw missingView(successRoot, R.id.scratch_reward_view)
        val scratchRewardView = ScratchRewardViewBinding.bind(scratchRoot)
        val successView = W2eSuccessViewBinding(
            backBtn, completeBtn, successContent, desc, logo, myWallet, rewardView, scratchRewardView
        )
        // Looked up on the activity root, not inside the success view, because the pager and the
        // success view are siblings.
        val viewpager = ViewBindings.findChildViewById<android.view.View>(view, R.id.viewpager) as NonSwipeableViewPager?
            ?: throw missingView(view, R.id.viewpager)
        val rootLayout = view as ConstraintLayout
        // Once set, this lets advanceOrFinish and onAnimationEnd reach the pager and the success
        // view.
        binding = W2eTaskActivityBinding(rootLayout, successView, viewpager)
        setContentView(rootLayout)

        // Keeps one page on each side of the current one alive, so the next task's fragment is
        // already built when advanceOrFinish moves to it.
        viewpager.offscreenPageLimit = 1
        // taskList!! throws NullPointerException if the job has no task list. The currency comes
        // from the payer, while the job is passed whole.
        viewpager.adapter = TaskPagerAdapter(
            jobArgs.job.taskList!!, jobArgs.job, jobArgs.payer.currencyData,
            jobArgs.source, jobArgs.position, supportFragmentManager
        )


        // The root's context is the Glide host for the logo loads below.
        val logoHost = rootLayout.context

        val currencyData = jobArgs.payer.currencyData
        val symbol = currencyData?.symbol ?: ""
        // The shown amount comes from the job's payout. For example, an amount of 50 with symbol X
        // gives "50 X", and a missing payout gives 0 and takes the no-reward branch.
        val rewardAmount = jobArgs.job.payout?.amount ?: 0L
        val totalReward = "$rewardAmount $symbol"
        // With no reward, both card titles use no_reward_text formatted with the symbol only, the
        // cross image is shown and the wallet image is hidden.
        if (rewardAmount == 0L) {
            (successView.rewardView.title as TextView).text = getString(R.string.no_reward_text).format(symbol)
            (successView.scratchRewardView.title as TextView).text = getString(R.string.no_reward_text).format(symbol)
            successView.scratchRewardView.crossImage.show()
            (successView.scratchRewardView.walletImage as ImageView).gone()
            successView.desc.text = getString(R.string.earn_other_rewards)
        } else {
            (successView.rewardView.title as TextView).text = getString(R.string.reward_title).format(totalReward)
            (successView.scratchRewardView.title as TextView).text = getString(R.string.reward_title).format(totalReward)
            (successView.scratchRewardView.amount as TextView).text = (totalReward)
            successView.desc.text = getString(R.string.earn_more_rewards)
        }

        successView.completeBtn.setOnClickListener {
            finish()
        }

        // Runs only when the payer's currency has a logo. The same source is loaded into three
        // image views through three separate requests, and DiskCacheStrategy.ALL lets the later
        // ones reuse the cached data.
        currencyData?.logo?.let { logo ->
            val cacheStrategy = DiskCacheStrategy.ALL
            (Glide.with(logoHost).load(logo).diskCacheStrategy(cacheStrategy) as RequestBuilder<Drawable>)
                .into(successView.logo)

            (Glide.with(logoHost).load(logo).diskCacheStrategy(cacheStrategy) as RequestBuilder<Drawable>)
                .into(successView.rewardView.logo as ImageView)

            (Glide.with(logoHost).load(logo).diskCacheStrategy(cacheStrategy) as RequestBuilder<Drawable>)
                .into(successView.scratchRewardView.logo)
        }

        // Opens the wallet screen and then finishes this activity, so Back from the wallet does
        // not return to the tasks.
        successView.myWallet.setOnClickListener {
            val intent = Intent(this@W2ETaskActivity, W2EActivity::class.java)
            startActivity(intent)
            finish()
        }
        successView.backBtn.setOnClickListener {
            finish()
        }

    }

    /**
     * With three tasks, pages 0 and 1 each advance by one. On page 2 the activity either shows the
     * reward screen or finishes.
     */
    fun advanceOrFinish() {
        val viewpager = binding.viewpager as NonSwipeableViewPager
        val currentItem = viewpager.currentItem
        if (currentItem == jobArgs.job.taskList!!.size - 1) {
            val payerPayout = jobArgs.payer.payout
            val payoutAmount = payerPayout?.amount ?: 0L
            // Two tests pick the reward screen. The job's status must not equal the completed
            // type, compared ignoring case, and the payer's payout, not the job's payout used for
            // the texts, must be non-zero. For example, the status "Completed" or a payout of 0
            // ends in finish().
            if (!TaskStatus.COMPLETED.type.equals(jobArgs.job.status, true) && payoutAmount != 0L) {
                val successView = binding.successView as W2eSuccessViewBinding
                successView.content.show()
                viewpager.gone()
                // The type of the task on the last page decides which reward card appears.
                val currentTask = jobArgs.job.taskList!![currentItem]
                if (TaskKind.SCRATCH_TASK.type.equals(currentTask.type, true)) {
                    val scratchContent = successView.scratchRewardView.content
                    scratchContent.show()
                    // Shows the scratch card again 120 ms after the posted runnable runs.
                    scratchContent.post { scratchContent.postDelayed({ scratchContent.show() }, 120) }
                } else {
                    (successView.rewardView.content as ConstraintLayout).show()
                }
                // Detaching the adapter leaves the hidden pager with no pages. Nothing here sets a
                // new adapter, so the tasks cannot be shown again in this instance.
                viewpager.adapter = null
            } else {
                finish()
            }
        } else {
            // Moves forward exactly one page, and the offscreen limit of 1 means that page is
            // usually already built.
            viewpager.currentItem = currentItem + 1
        }
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    /**
     * Removes every child of the scratch layer once an animation this listener is attached to
     * ends. This needs binding to be assigned already.
     */
    override fun onAnimationEnd(animation: Animation?) {
        ((binding.successView as W2eSuccessViewBinding).scratchRewardView.scratchLayer as FrameLayout).removeAllViews()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    /**
     * As a state pager adapter, it may destroy fragments outside the offscreen limit while keeping
     * their saved state, and calls getItem again when such a page returns.
     */
    class TaskPagerAdapter(
        private val tasks: List<TaskData>,
        private val job: JobData,
        private val currencyData: CurrencyData?,
        private val source: String,
        private val position: Int,
        fragmentManager: FragmentManager
    ) : h0_2(fragmentManager) {

        override fun getCount(): Int = tasks.size

        /**
         * Builds a new fragment on every call. Each fragment gets the same argument type,
         * W2EVideoTaskFragment.TaskArgs, with its own task plus the shared job, currency, source
         * and position.
         */
        override fun getItem(cPos: Int): Fragment {

            // The when compares type strings exactly, case included, while advanceOrFinish
            // compares the scratch type ignoring case.
            val fragment: BaseFragment = when (tasks[cPos].type) {
                TaskKind.VIDEO_TASK.type -> {
                    W2EVideoTaskFragment().apply {
                        setFragmentArgs(
                            W2EVideoTaskFragment.TaskArgs(
                                tasks[cPos],
                                job,
                                currencyData,
                                source,
                                position
                            )
                        )
                    }
                }
                TaskKind.SCRATCH_TASK.type -> {
                    // The scratch fragment is given the video fragment's TaskArgs type, like every
                    // other branch.
                    W2EScratchTaskFragment().apply {
                        setFragmentArgs(
                            W2EVideoTaskFragment.TaskArgs(
                                tasks[cPos],
                                job,
                                currencyData,
                                source,
                                position
                            )
                        )
                    }
                }
                TaskKind.DOWNLOAD_TASK.type -> {
                    // The job is qualified with the adapter label, so a member named job on the
                    // fragment receiver of apply could not take its place.
                    W2EDownloadTaskFragment().apply {
                        setFragmentArgs(
                            W2EVideoTaskFragment.TaskArgs(
                                tasks[cPos],
                                this@TaskPagerAdapter.job,
                                currencyData,
                                source,
                                position
                            )
                        )
                    }
                }
                // Single-choice and multi-choice tasks both use W2EMcqTaskFragment, so that
                // fragment must handle both kinds from the task data.
                TaskKind.SINGLE_MCQ_TASK.type -> {
                    W2EMcqTaskFragment().apply {
                        setFragmentArgs(
                            W2EVideoTaskFragment.TaskArgs(
                                tasks[cPos],
                                job,
                                currencyData,
                                source,
                                position
                            )
                        )
                    }
                }

                TaskKind.MULTI_MCQ_TASK.type -> {
                    W2EMcqTaskFragment().apply {
                        setFragmentArgs(
                            W2EVideoTaskFragment.TaskArgs(
                                tasks[cPos],
                                job,
                                currencyData,
                                source,
                                position
                            )
                        )
                    }
                }
                else -> {
                    // An unknown type falls back to the video fragment.
                    W2EVideoTaskFragment().apply {
                        setFragmentArgs(
                            W2EVideoTaskFragment.TaskArgs(
                                tasks[cPos],
                                job,
                                currencyData,
                                source,
                                position
                            )
                        )
                    }
                }
            }
            return fragment
        }
    }

    /**
     * Parcelize generates the Parcelable code, so the whole payer and job travel inside the
     * launching intent.
     */
    @Parcelize
    data class JobArgs(val payer: Payer, val job: JobData, val source: String, val position: Int) :
        Parcelable

    companion object {

        /**
         * Compile-time constant 0, reachable as W2ETaskActivity.initialPosition.
         */
        const val initialPosition = 0
    }

}
