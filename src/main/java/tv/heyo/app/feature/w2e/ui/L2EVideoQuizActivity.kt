/*
 * Hosts a pager of task fragments for one payer and job in the learn-and-earn flow. onCreate reads
 * the launch arguments from the intent, logs an open event with them, asks the view model to load
 * that payer and job, and then observes the loaded payers. The observer keeps `tasks` and the
 * pager adapter in step, which goToNextPage depends on. goToNextPage moves the pager forward one
 * page, or closes the screen after the last task. TaskPagerAdapter builds each page from its
 * task's type.
 */
package tv.heyo.app.feature.w2e.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import analytics.AnalyticsManager
import com.cyderen.base.data.models.w2e.TaskData
import glip.gg.R
import glip.gg.databinding.L2eVideoQuizActivityBinding
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rewards.TaskKind
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel
import tv.heyo.app.feature.chat.getFragmentArgs
import app.callbacks3.UiCallback
import app.media3.applyStatusBarColor

class L2EVideoQuizActivity : BaseActivity() {

    /**
     * Set in onCreate, so goToNextPage must not be called before onCreate has run.
     */
    internal lateinit var binding: L2eVideoQuizActivityBinding

    internal val viewModel: W2EViewModel by viewModel()
    /**
     * Must hold the same list the current TaskPagerAdapter was built from, because goToNextPage
     * uses its size to detect the last page.
     */
    internal var tasks: List<TaskData> = emptyList()

    companion object {
        const val DEFAULT_INDEX = 0
        // With 3 tasks, a call on page 1 moves to page 2, and a call on page 2 finishes the
        // activity.
        fun goToNextPage(activity: L2EVideoQuizActivity) {
            val currentPos = activity.binding.viewpager.currentItem
            if (currentPos == activity.tasks.size - 1) {
                activity.finish()
            } else {
                activity.binding.viewpager.currentItem = currentPos + 1
            }
        }
    }

    @Parcelize
    data class L2ETaskArgs(
        val payerId: String,
        val jobId: String,
        val startPos: Int,
        val source: String?
    ) :
        Parcelable

    /**
     * Read from the intent on first use, which is the analytics call in onCreate.
     */
    val args by lazy {
        intent.getFragmentArgs<L2ETaskArgs>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window)
        binding = L2eVideoQuizActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keeps one page on each side of the current page alive, so the neighbouring task is ready
        // when the user swipes.
        binding.viewpager.offscreenPageLimit = 1

        AnalyticsManager.logEvent(
            "opened_learn_earn_android",
            mapOf(
                "source" to args.source,
                "payer_id" to args.payerId,
                "job_id" to args.jobId,
            )
        )
        viewModel.initPayers(args.payerId, args.jobId)
        // Tasks are stored before the adapter is built so the last-index check in goToNextPage
        // matches the adapter's count. Each emission replaces the adapter, and the pager restarts
        // at page 0 (UiCallback kind 27 picks the quiz tasks of the payer's first job).
        viewModel.payers.observe(this) { UiCallback(this, 27).invoke(it) }
    }

    class TaskPagerAdapter(private val taskList: List<TaskData>, fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int = taskList.size

        /**
         * Both MCQ types get W2EMcqTaskFragment, and any unrecognised type falls back to the video
         * fragment. Every page receives the same TaskArgs shape, tagged with source "l2e".
         */
        override fun getItem(position: Int): Fragment {
            val currentTask = taskList[position]
            return when (currentTask.type) {
                TaskKind.VIDEO_TASK.type -> W2EVideoTaskFragment().apply {
                    setFragmentArgs(W2EVideoTaskFragment.TaskArgs(currentTask, source = "l2e"))
                }

                TaskKind.SINGLE_MCQ_TASK.type -> W2EMcqTaskFragment().apply {
                    setFragmentArgs(W2EVideoTaskFragment.TaskArgs(currentTask, source = "l2e"))
                }

                TaskKind.MULTI_MCQ_TASK.type -> W2EMcqTaskFragment().apply {
                    setFragmentArgs(W2EVideoTaskFragment.TaskArgs(currentTask, source = "l2e"))
                }
                else -> W2EVideoTaskFragment().apply {
                    setFragmentArgs(W2EVideoTaskFragment.TaskArgs(currentTask, source = "l2e"))
                }
            }
        }
    }
}
