/*
 * Bottom-sheet dialog that collects a referral code for a task identified by the job and task ids
 * passed in its arguments. On apply it logs the code, then either passes it to a listener set by
 * the host or, when no listener is set, submits a download-task request through the
 * activity-scoped view model, and dismisses in both cases. The view binding is only valid between
 * view creation and view destruction.
 */
package tv.heyo.app.feature.w2e.ui

import analytics.AnalyticsManager
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R
import glip.gg.databinding.W2eEnterReferralCodeDialogBinding
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel
import app.rewards.TaskKind
import com.cyderen.base.data.models.w2e.TaskRequestBody

class EnterReferralCodeDialog : BottomSheetDialogFragment() {
    internal var binding: W2eEnterReferralCodeDialogBinding? = null
    internal val args: ReferralCodeArgs by lazy {
        // A ReferralCodeArgs parcelable must be stored under "args" before this is first read;
        // otherwise the non-null assertion throws.
        requireArguments().getParcelable<ReferralCodeArgs>("args")!!
    }
    internal val viewModel: W2EViewModel by activityViewModel()
    var listener: OnReferralApplyListener? = null

    @Parcelize
    data class ReferralCodeArgs(
        val jobId: String,
        val taskId: String,
        val source: String?
    ) : Parcelable

    interface OnReferralApplyListener {
        fun onApply(value: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = W2eEnterReferralCodeDialogBinding.inflate(layoutInflater, container, false)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding once the view is destroyed stops the fragment from holding on to a
        // stale view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val source = args.source
        val jobId = args.jobId

        AnalyticsManager.logEvent(
            "open_enter_referral_code",
            mapOf(
                "source" to source,
                "job_id" to jobId
            )
        )

        binding!!.applyCode.setOnClickListener {
            // Surrounding whitespace is trimmed, so input of only spaces becomes an empty code and
            // is still passed on without any check.
            val code = binding!!.enterCodeEdt.text.trim().toString()
            AnalyticsManager.logEvent(
                "apply_referral_code_w2e_tv",
                mapOf(
                    "source" to args.source,
                    "code" to code
                )
            )
            // onApply returns Unit, so the elvis branch only runs when listener is null; a set
            // listener takes over the submission entirely.
            listener?.onApply(code)
                ?: viewModel.submitTask(
                    TaskRequestBody(args.jobId, args.taskId, TaskKind.DOWNLOAD_TASK.type, false, code),
                    true
                ) { _, _ -> }
            dismiss()
        }

        binding!!.close.setOnClickListener {
            dismiss()
        }
    }
}
