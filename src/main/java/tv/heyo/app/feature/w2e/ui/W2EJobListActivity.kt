/*
 * Shows one payer's job list from the PayerArgs it was launched with: the job rows, the payer's
 * name, an exchange-rate line and a wallet button shown only while a wallet is connected. Taps on
 * a row come back from JobListAdapter through the JobActionListener callbacks. Each callback wraps
 * its work in W2ETaskStore.runWithWallet with the source "job_list", and then one of four internal
 * handlers runs a runnable object built from the row's data. onCreate subscribes three EventBus
 * observers, and onDestroy unsubscribes ids 30 and 32.
 */
package tv.heyo.app.feature.w2e.ui

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.media3.hide
import app.media3.applyStatusBarColor as setStatusBarColor
import app.media3.show
import app.payers.JobListAdapter
import app.rewards.W2ETaskStore
import app.ui.binding.W2EJobListActivityBinding as W2EJobListBinding
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.Payer
import events.EventBus
import androidx.room.DispatchTask
import app.background.DispatchRunnable
import app.chat.callbacks.ChatObserver
import app.chat.callbacks.DispatchObserver
import app.chat.emoji.DeferredAction
import app.clicks.JobOpenRunnable
import app.ui.observers.FragmentObserver
import kotlin.jvm.internal.Ref
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel
import tv.heyo.app.wallet.WalletHelper

/**
 * Passes itself to JobListAdapter as the listener, so every row action lands in one of the four
 * overrides below.
 */
class W2EJobListActivity : BaseActivity(), JobListAdapter.JobActionListener {
    private lateinit var binding: W2EJobListBinding
    internal val viewModel by viewModel<W2EViewModel>()
    internal lateinit var adapter: JobListAdapter

    /**
     * Written and read by hand: createFromParcel must read payer, source and position in the same
     * order writeToParcel writes them. The !! on both reads throws if the parcel holds a null
     * payer or source.
     */
    data class PayerArgs(val payer: Payer, val source: String, val position: Int) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(payer, flags)
            dest.writeString(source)
            dest.writeInt(position)
        }

        /**
         * Kotlin turns a companion named CREATOR into a static field of that name, which is the
         * field Android reads to rebuild a Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<PayerArgs> {
            override fun createFromParcel(parcel: Parcel): PayerArgs {
                return PayerArgs(
                    parcel.readParcelable(PayerArgs::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readInt())
            }

            override fun newArray(size: Int): Array<PayerArgs?> {
                return arrayOfNulls(size)
            }
        }

    }

    private val payerArgs by argsLazy<PayerArgs>()

    /**
     * The layout is inflated and set before any binding view is touched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.background_default, window)
        binding = W2EJobListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val payer = payerArgs.payer
        position = payerArgs.position

        // The adapter is built and attached only while the lateinit field is unset. Either way,
        // the job list is then replaced and fully redrawn.
        if (!::adapter.isInitialized) {
            adapter = JobListAdapter(payer, this)
            binding.recyclerView.adapter = adapter
        }
        // A payer whose jobList is null throws here.
        adapter.jobs = payer.jobList!!
        adapter.notifyDataSetChanged()

        binding.title.text = payer.name ?: ""

        binding.backBtn.setOnClickListener {
            finish()
        }

        // Exchange rate line: "1 <currency symbol> = <exchange symbol><rate>"
        val symbol = payer.currencyData?.symbol ?: ""
        val exchgSymbol = payer.currencyData?.exchangeRate?.symbol ?: ""
        // A missing rate shows as 0. For example, symbol "GC", exchange symbol "$" and rate 2 give
        // "1 GC = $2".
        val exchgRate = payer.currencyData?.exchangeRate?.rate ?: 0

        binding.currencyRate.text = "1 $symbol = $exchgSymbol${exchgRate}"

        updateWalletVisibility()

        EventBus.subscribe(30, null, DispatchObserver(this, 5))

        // The payer goes to ChatObserver wrapped in a Ref.ObjectRef holder, not passed directly.
        EventBus.subscribe(32, null, ChatObserver(Ref.ObjectRef<Payer>().apply { element = payer }, this, 1))

        EventBus.subscribe(33, this, FragmentObserver(this, 5))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unsubscribe(30)
        EventBus.unsubscribe(32)
    }

    /**
     * Sets the click listener only in the connected branch; when no wallet is connected the button
     * is just hidden.
     */
    internal fun updateWalletVisibility() {
        if (WalletHelper.isWalletConnected()) {
            binding.myWallet.show()
            binding.myWallet.setOnClickListener {
                WalletHelper.showWallet(this, "job_list")
            }
        } else {
            binding.myWallet.hide()
        }
    }

    /**
     * Stays at -1 until onCreate copies it from PayerArgs.
     */
    internal var position = -1

    /**
     * The handler runs inside runWithWallet's block, so when it runs depends on that call.
     */
    override fun onLinkOpened(itemPosition: Int, jobId: String, taskId: String) {
        W2ETaskStore.runWithWallet(this, "job_list") {
            onApplyJobLink(itemPosition, jobId, taskId)
        }
    }

    override fun onCodeApplied(jobId: String, code: String) {
        W2ETaskStore.runWithWallet(this, "job_list") {
            onApplyReferralCode(jobId, code)
        }
    }

    /**
     * The payer is read from the launch args at tap time. onJobClicked leads to onJobRun, and
     * onJobActionClicked leads to onJobClick.
     */
    override fun onJobClicked(job: JobData, index: Int) {
        val payer = payerArgs.payer

        W2ETaskStore.runWithWallet(this, "job_list") {
            onJobRun(job, payer, index)
        }
    }

    override fun onJobActionClicked(job: JobData, index: Int) {
        val payer = payerArgs.payer

        W2ETaskStore.runWithWallet(this, "job_list") {
            onJobClick(job, payer, index)
        }
    }

    /** The row's task link: asks for the referral code of this job and task. */
    internal fun onApplyJobLink(itemPosition: Int, jobId: String, taskId: String) =
        DeferredAction(this, jobId, taskId, itemPosition).run()

    /** A download job's first tap: opens its download link in the browser. */
    internal fun onApplyReferralCode(jobId: String, link: String) =
        DispatchTask(1, jobId, this, link).run()

    /** Opens the earn screen of a referral job. */
    internal fun onJobRun(job: JobData, payer: Payer, index: Int) =
        DispatchRunnable(job, this, payer, index).run()

    /** Opens the task screen of a job. */
    internal fun onJobClick(job: JobData, payer: Payer, index: Int) =
        JobOpenRunnable(job, this, payer, index).run()
}
