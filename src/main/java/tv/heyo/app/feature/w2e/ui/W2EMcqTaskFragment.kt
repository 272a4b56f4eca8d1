/*
 * Shows one quiz task from its launch args: the question, four option views and a complete button.
 * For MULTI_MCQ_TASK, each option gets McqOptionClickListener and its correct indexes are gathered
 * in correctOptions; any other type gets McqSingleChoiceClickListener. When the task status is
 * already completed, the correct options are clicked in code so they show as chosen. The view
 * binding exists only between onCreateView and onDestroyView, and every binding!! access assumes
 * that window. submitTask sends selectedOptions through W2EViewModel after a wallet check.
 */
package tv.heyo.app.feature.w2e.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.media3.hide
import app.media3.show
import app.rewards.TaskKind
import app.rewards.TaskStatus
import app.rewards.W2ETaskStore
import app.ui.binding.W2EMcqLayoutBinding
import analytics.AnalyticsManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseFragment
import app.clicks.McqOptionClickListener
import app.clicks.McqResultCallback
import app.clicks.McqSingleChoiceClickListener
import com.cyderen.base.data.models.w2e.TaskData
import com.cyderen.base.data.models.w2e.TaskRequestBody
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel

class W2EMcqTaskFragment : BaseFragment() {
    internal var binding: W2EMcqLayoutBinding? = null
    internal val viewModel by viewModel<W2EViewModel>()

    /**
     * Reuses W2EVideoTaskFragment's TaskArgs type, which supplies the task and the analytics
     * source.
     */
    internal val args by argsLazy<W2EVideoTaskFragment.TaskArgs>()

    /**
     * Sent as the answer list in TaskRequestBody. Nothing in this class adds to it.
     */
    val selectedOptions = ArrayList<Int>()

    // Indices of the options marked as correct
    val correctOptions = HashSet<Int>()

    /**
     * Compares the status string with COMPLETED's type, ignoring case.
     */
    fun isCompleted(): Boolean {
        val task = args.task
        return task.status.equals(TaskStatus.COMPLETED.type, ignoreCase = true)
    }

    /**
     * The Int parameter is shadowed by the option object, so the listener gets its index back
     * through indexOf, which returns the first equal entry.
     */
    fun bindSingleOption(view: TextView, option: Int) {
        val task = args.task
        // Throws if options is null or has fewer entries than the index, and onViewCreated always
        // asks for indexes 0 to 3.
        val option = task.options!![option]
        view.text = option.text

        view.setOnClickListener(McqSingleChoiceClickListener(task.options!!.indexOf(option), view, option, this))
        // Clicks only correct options, and only on completed tasks.
        if (option.correct == true && isCompleted()) {
            view.performClick()
        }
    }

    private fun bindMultiOption(view: TextView, index: Int) {
        val task = args.task
        val option = task.options!![index]
        view.text = option.text

        view.setOnClickListener(McqOptionClickListener(index, view, option, this))
        // Records every correct index whatever the status; only the auto-click depends on
        // completion.
        if (option.correct == true) {
            correctOptions.add(index)
            if (isCompleted()) {
                view.performClick()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = W2EMcqLayoutBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding destroyed views; any binding!!
        // after this throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val task = args.task
        binding!!.question.text = task.title

        // The type check here is exact and case-sensitive, unlike the status check.
        if (task.type == TaskKind.MULTI_MCQ_TASK.type) {
            bindMultiOption(binding!!.option1, 0)
            bindMultiOption(binding!!.option2, 1)
            bindMultiOption(binding!!.option3, 2)
            bindMultiOption(binding!!.option4, 3)
        } else {
            bindSingleOption(binding!!.option1, 0)
            bindSingleOption(binding!!.option2, 1)
            bindSingleOption(binding!!.option3, 2)
            bindSingleOption(binding!!.option4, 3)
        }

        binding!!.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Shows the button with completeText only for an already completed task. Otherwise it is
        // hidden and holds successText.
        if (isCompleted()) {
            binding!!.completeBtn.show()
            binding!!.completeBtn.text = task.completeText

            binding!!.completeBtn.setOnClickListener {
                submitTask()
            }
        } else {
            binding!!.completeBtn.hide()
            binding!!.completeBtn.text = task.successText
        }

        // Logged each time the view is created, with the source and the task's type and id.
        AnalyticsManager.logEvent("step_clicked", mapOf("source" to args.source, "task_type" to task.type, "task_id" to task.id))
    }

    internal fun submitTask() {
        val task = args.task
        // Submits only tasks not yet completed. The progress bar is shown before the wallet check
        // runs, and MCQ_TASK picks onMcqTaskSubmit while every other type picks onMcqXTaskSubmit.
        if (!isCompleted()) {
            binding!!.progressBar.show()

            W2ETaskStore.runWithWallet(requireActivity(), "w2e_mcq_task") {
                if (task.type == TaskKind.MCQ_TASK.type) {
                    onMcqTaskSubmit(task)
                } else {
                    onMcqXTaskSubmit(task)
                }
            }
        }
    }

    /** Sends the picked option indices of a single-answer quiz; McqResultCallback shows the outcome. */
    internal fun onMcqTaskSubmit(task: TaskData) =
        viewModel.submitTask(TaskRequestBody(task.jobId, task.id, task.type, selectedOptions), false) { success, error ->
            McqResultCallback(this, task)(success, error.orEmpty())
        }

    /** The same submit for the other quiz types (single or multiple choice). */
    internal fun onMcqXTaskSubmit(task: TaskData) = onMcqTaskSubmit(task)
}
