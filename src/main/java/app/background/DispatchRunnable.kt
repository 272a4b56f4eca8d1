package app.background

import android.content.Intent
import android.net.ConnectivityManager

import com.google.android.datatransport.runtime.synchronization.SynchronizationException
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
     * These slots are shared by every kind. Each constructor stores different types in them, and
     * run casts them back according to kind.
     */
    private val kind: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val intArg: Int

    constructor(scheduler: sd.l_2, entry: md.d_2, attempt: Int, callback: Runnable) {
        kind = 0; first = scheduler; second = entry; third = callback; intArg = attempt
    }

    constructor(job: JobData, activity: W2EJobListActivity, payer: Payer, position: Int) {
        kind = 1; first = job; second = activity; third = payer; intArg = position
    }

    constructor(chainName: String, chainId: Int, approved: () -> Unit, rejected: () -> Unit) {
        kind = 2; first = chainName; second = approved; third = rejected; intArg = chainId
    }

    override fun run() {
        when (kind) {
            0 -> {
                val scheduler = first as sd.l_2
                val entry = second as md.m_2
                val callback = third as Runnable
                val guard = scheduler.f
                try {
                    guard.a(cl.b_2(scheduler.c))
                    val activeNetworkInfo =
                        (scheduler.a.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    // With no connected network, the entry and attempt go to the guard inside
                    // sd.g_2. Otherwise the scheduler handles them at once.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                        guard.a(sd.g_2(scheduler, entry, intArg))
                    } else {
                        scheduler.a(entry, intArg)
                    }
                } catch (e: SynchronizationException) {
                    // A synchronization failure passes the entry on again with the attempt count
                    // raised by one.
                    scheduler.d.a(entry, intArg + 1)
                } finally {
                    // The callback runs in every case: after a direct run, a deferral or a
                    // failure.
                    callback.run()
                }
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
                // The position travels in the job args, and the source "job_list" matches the
                // analytics event above.
                val jobArgs = W2ETaskActivity.JobArgs(payer, job, "job_list", intArg)
                activity.startActivity(withArgs(Intent(activity, W2EReferEarnActivity::class.java), jobArgs))
            }
            else -> {
                val chainName = first as String
                val approved = second as () -> Unit
                val rejected = third as () -> Unit
                val dialog = i9.f_2(WalletConnectManager.activity)
                i9.f_2.d(dialog, WalletConnectManager.activity.getString(R.string.add_network))
                i9.f_2.a(
                    dialog, null,
                    WalletConnectManager.activity.getString(R.string.allow_add_network_chain, chainName), 5
                )
                // The approve action gets the chain id from intArg together with the approved
                // lambda.
                i9.f_2.c(
                    dialog, null,
                    WalletConnectManager.activity.getString(R.string.add_network),
                    ApproveChainDialogCallback(intArg, approved), 1
                )
                i9.f_2.b(
                    dialog, null, WalletConnectManager.activity.getString(R.string.reject),
                    DispatchingCallback(rejected, 24), 1
                )
                dialog.show()
            }
        }
    }
}
