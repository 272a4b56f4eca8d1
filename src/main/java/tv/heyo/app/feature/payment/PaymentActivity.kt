/*
 * Runs one payment and returns the outcome to the caller. onCreate reads the required "amount" and
 * "source" extras plus an optional "params" map, then asks the repository for taxation on the IO
 * scheduler. The view model turns the answer into LiveData events that this screen observes.
 * Razorpay and Paytm listener callbacks, plus onActivityResult, collect the provider's response
 * into providerData. verifyPayment sends that response for server verification. Every listener
 * callback except onTransactionResponse, and onPaymentSuccess with a response, ends at once
 * through finishWithResult(false).
 */
package tv.heyo.app.feature.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.razorpay.PaymentData as v0_2
import com.razorpay.PaymentResultWithDataListener as x0_2
import app.media3.EventObserver
import databinding.AddMemberItemBinding
import glip.gg.R
import app.callbacks.LambdaDispatcher
import app.callbacks3.UiCallback
import app.callbacks5.DispatchFunction
import app.click.CallbackDispatcher
import app.payment.PaymentRejectedFunction
import app.payment.PaymentSuccessFunction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import tv.heyo.app.feature.payment.model.ServerResponsePayment
import tv.heyo.app.feature.payment.model.Taxation
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment.PaymentViewModel
import payment.paytm.PaymentListener
import tv.heyo.app.BaseActivity

class PaymentActivity : BaseActivity(),
    x0_2, PaymentListener {
    internal lateinit var binding: AddMemberItemBinding
    internal lateinit var source: String
    internal lateinit var amount: String
    /**
     * The last provider response. It is returned as "provider_data" on finish, even on failure.
     */
    private var providerData: Bundle? = null
    private val viewModel by viewModel<PaymentViewModel>()

    /**
     * Starts empty. Whatever it holds is sent with verification and returned as "order_id".
     */
    internal var taxationId = ""

    internal val paymentRequestCode = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_payment, null, false)
        // Each lookup throws NullPointerException naming the resource id if the layout lacks that
        // view, so all four ids must exist in activity_payment.
        val buttonBack = ViewBindings.findChildViewById<android.view.View>(view, R.id.buttonBack) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonBack))
        val progressBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.progressBar) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar))
        val toolbar = ViewBindings.findChildViewById<android.view.View>(view, R.id.toolbar) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val toolbarTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.toolbarTitle) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbarTitle))
        val root = view as ConstraintLayout
        binding = AddMemberItemBinding(root, buttonBack, progressBar, toolbar, toolbarTitle, 1)
        setContentView(root)
        (binding.toolbarTitle as AppCompatTextView).text = getString(R.string.complete_payment)
        viewModel.errorMessage.observe(this, EventObserver<String> { UiCallback(this, 17).invoke(it) })
        // One observer both shows and hides the progress bar, so any later loading value overrides
        // an earlier one.
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                if (!binding.progressBar.isVisible)
                    binding.progressBar.isVisible = true
            } else binding.progressBar.isVisible = false
        }
        // The order opens the provider's checkout; the verified result finishes this screen.
        viewModel.taxation.observe(this, EventObserver<Taxation> { LambdaDispatcher(this, 12).invoke(it) })
        viewModel.paymentResult.observe(this, EventObserver<ServerResponsePayment> { DispatchFunction(this, 13).invoke(it) })
        intent.apply {
            // Both extras are required. A missing one throws NullPointerException before any
            // request is made.
            amount = getStringExtra("amount")!!
            source = getStringExtra("source")!!

        }
        // Without a "params" extra the request goes out with an empty map. When present, it is
        // cast to HashMap<String, String> without checking its types.
        val map = if (intent.getSerializableExtra("params") != null) {
            intent.getSerializableExtra("params") as HashMap<String, String>
        } else HashMap()
        val paymentViewModel = viewModel
        // postValue delivers on the main thread later, so the progress bar appears on a following
        // frame, not synchronously.
        paymentViewModel.loading.postValue(true)
        // The request runs on the IO scheduler, and both outcomes are handled on the main thread.
        // A success feeds CallbackDispatcher, and any error goes to PaymentRejectedFunction.
        paymentViewModel.paymentRepository.fetchTaxation(amount, source, map)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ CallbackDispatcher(paymentViewModel, 13).invoke(it) }, { PaymentRejectedFunction(paymentViewModel).invoke(it) })
        binding.buttonBack.setOnClickListener {
            onBackPressed2()
        }

    }

    override fun onBackPressed2() {
        finishWithResult(false)
    }

    override fun onPaymentError(code: Int, response: String?, data: v0_2?) {
        finishWithResult(false)
    }

    override fun onTransactionFailed() {
        finishWithResult(false)
    }

    override fun onTransactionCancelled() {
        finishWithResult(false)
    }

    override fun onTransactionResponse(inResponse: Bundle?) {
        this.providerData = inResponse
        verifyPayment()
    }

    override fun onPageLoadFinished() {
        finishWithResult(false)
    }

    override fun onPaytmNotInstalled() {
        finishWithResult(false)
    }

    override fun onPaymentSuccess(paymentId: String?, response: v0_2?) {
        // A null response cannot be verified, so it counts as failure. Otherwise the order id,
        // payment id and signature are stored under fixed keys for verifyPayment.
        if (response != null) {
            val data = Bundle()
            data.putString("razorpay_order_id", response.orderId)
            data.putString("razorpay_payment_id", response.paymentId)
            data.putString("razorpay_signature", response.signature)
            providerData = data
            verifyPayment()
        } else finishWithResult(false)
    }

    internal fun finishWithResult(
        isSuccess: Boolean = false
    ) {
        // The launching intent is reused, so the caller gets its own extras back along with the
        // provider data, order id and amount.
        val i = intent
        i.putExtra("provider_data", providerData)
        i.putExtra("order_id", taxationId)
        // This check lets finishing run even when amount was never assigned.
        if (::amount.isInitialized) {
            i.putExtra("amount", amount)
        }
        // The result code is 1 for success and 2 for failure. Neither equals Activity.RESULT_OK.
        if (isSuccess) {
            setResult(1, i)
        } else {
            setResult(2, i)
        }
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            paymentRequestCode -> {
                // The extras are kept even when the result is not OK, so a failed checkout still
                // returns its provider data.
                providerData = data?.extras
                if (resultCode == Activity.RESULT_OK && data != null) {
                    verifyPayment()
                } else {
                    finishWithResult(false)
                }
            }
        }
    }

    /** Shows the progress bar while a provider's checkout is being opened. */
    internal fun showProgress(show: Boolean) {
        binding.progressBar.isVisible = show
    }

    /**
     * Verification needs providerData. When it is null, the screen finishes with failure.
     */
    private fun verifyPayment() {
        val data = providerData
        if (data != null) {
            val paymentViewModel = viewModel
            val paymentSource = source
            paymentViewModel.loading.postValue(true)
            // only string values of the provider response are sent for verification
            val map = HashMap<String, String>()
            // Bundle.getString returns null for non-String values, so those keys are dropped. For
            // example, {razorpay_order_id="o1", count=3} sends only razorpay_order_id.
            for (key in data.keySet()) {
                val value = data.getString(key)
                if (value != null) {
                    map[key] = value
                }
            }
            // Verification runs on the IO scheduler. A success goes to PaymentSuccessFunction and
            // any error to PaymentRejectedFunction, both on the main thread.
            paymentViewModel.paymentRepository.observePayment(paymentSource, taxationId, HashMap<Any, Any>(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ PaymentSuccessFunction(paymentViewModel).invoke(it as ServerResponsePayment) }, { PaymentRejectedFunction(paymentViewModel).invoke(it) })
        } else {
            finishWithResult(false)
        }
    }
}
