/*
 * Turns one of two deferred actions into a Runnable: opening a job's screen from the job list
 * after logging a click, or asking through a dialog whether to add a chain network. Each
 * constructor fixes kind and also what the untyped fields first, second, third and intArg hold,
 * and run casts them back by kind.
 */
package app.background

import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog

import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.Payer

import glip.gg.R

import app.callbacks5.DispatchingCallback
import app.ui.helper.ApproveChainDialogCallback

import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.w2e.ui.W2EJobListActivity
import tv.heyo.app.feature.w2e.ui.W2EReferEarnActivity
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity
import tv.heyo.app.wallet.WalletConnectManager

import analytics.AnalyticsManager

/** Runnable whose behaviour is selected by [kind], set by the constructor used. */
class DispatchRunnable : Runnable {
    /**
     * The job constructor sets this to 1 and the chain constructor sets it to 2. The when in run
     * sends every value other than 0 and 1 to the chain dialog.
     */
    private val kind: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val intArg: Int

    constructor(job: JobData, activity: W2EJobListActivity, payer: Payer, position: Int) {
        kind = 1; first = job; second = activity; third = payer; intArg = position
    }

    /**
     * Here intArg holds the chain id and not a position. Both lambdas are stored as Any and cast
     * back to () -> Unit in run.
     */
    constructor(chainName: String, chainId: Int, approved: () -> Unit, rejected: () -> Unit) {
        kind = 2; first = chainName; second = approved; third = rejected; intArg = chainId
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Library code merged in here by R8 (the data-transport uploader's scheduled
                // upload): the app builds no runnable of this kind.
            }
            1 -> {
                val job = first as JobData
                val activity = second as W2EJobListActivity
                val payer = third as Payer
                AnalyticsManager.logEvent(
                    "job_click", mapOf(
                        "source" to "job_list",
                        "job_type" to job.jobType,
                        "job_id" to job.id
                    )
                )
                // The arguments bundle the payer, the job, the source "job_list" and the row
                // position from intArg. They ride on an intent for W2EReferEarnActivity, started
                // from the list activity.
                val jobArgs = W2ETaskActivity.JobArgs(payer, job, "job_list", intArg)
                activity.startActivity(withArgs(Intent(activity, W2EReferEarnActivity::class.java), jobArgs))
            }
            else -> {
                val chainName = first as String
                val approved = second as () -> Unit
                val rejected = third as () -> Unit
                // The dialog and all its strings come from WalletConnectManager.activity, so that
                // activity has to be set and usable whenever the chain case runs.
                val dialog = MaterialDialog(WalletConnectManager.activity)
                dialog.title(text = WalletConnectManager.activity.getString(R.string.add_network))
                dialog.message(
                    text = WalletConnectManager.activity.getString(R.string.allow_add_network_chain, chainName)
                )
                // Approval hands the chain id and the approved lambda to
                // ApproveChainDialogCallback. Rejection passes the rejected lambda through
                // DispatchingCallback.
                dialog.positiveButton(
                    text = WalletConnectManager.activity.getString(R.string.add_network),
                    click = ApproveChainDialogCallback(intArg, approved)
                )
                dialog.negativeButton(
                    text = WalletConnectManager.activity.getString(R.string.reject),
                    click = { DispatchingCallback(rejected, 24).invoke(it) }
                )
                dialog.show()
            }
        }
    }
}
