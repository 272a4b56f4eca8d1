/*
 * Shows the list of vocal agents with the user's credit balance above it, and routes user actions
 * to VocalViewModel. onCreateView builds a VocalBinding from the inflated layout. onViewCreated
 * sets up the agent adapter, the click handlers, the view-model loads and the observers that
 * refresh the balance text. The balance comes from the stored prefs value on resume and on one bus
 * event, and from VocalUserUpdate events on the view model's eventFlow; each of these goes through
 * updateBalanceText. The bus subscriptions made in onViewCreated are removed by id in
 * onDestroyView, where the binding is also cleared.
 */
package tv.heyo.app.ui.vocal

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import app.binding.VocalBinding
import app.media3.show
import app.prefs.UserPrefs
import app.vocal.call.VocalAgentAdapter
import app.vocal.call.VocalObserveViewModel
import app.vocal.call.VocalViewModel
import coroutines.CoroutineLauncher
import dispatchers.AppDispatchers
import events.EventBus
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.glip.GCBuyDialogFragment
import tv.heyo.app.glip.IntentLauncher

class VocalFragment : BaseFragment() {

    companion object {
        private const val DEFAULT_INT = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView, which is why updateBalanceText checks
     * it before writing.
     */
    internal var binding: VocalBinding? = null
    /**
     * lateinit: assigned in onViewCreated, so any read before that throws.
     */
    internal lateinit var adapter: VocalAgentAdapter

    internal val viewModel: VocalViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(
            R.layout.fragment_vocal,
            container,
            false
        )
        // Remembers which view was looked up last, for the error message
        var missingId = R.id.credits_container
        // Each lookup is nested inside the previous one's null check, so the first missing view
        // stops the chain and its id reaches the exception at the end.
        val creditsContainer = ViewBindings.findChildViewById<View>(view, R.id.credits_container) as LinearLayout?
        if (creditsContainer != null) {
            missingId = R.id.errorLayout
            val errorLayout = ViewBindings.findChildViewById<View>(view, R.id.errorLayout) as LinearLayout?
            if (errorLayout != null) {
                missingId = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar) as ProgressBar?
                if (progressBar != null) {
                    missingId = R.id.recyclerView
                    val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView?
                    if (recyclerView != null) {
                        missingId = R.id.tv_credit_balance
                        val creditBalance = ViewBindings.findChildViewById<View>(view, R.id.tv_credit_balance) as TextView?
                        if (creditBalance != null) {
                            missingId = R.id.tv_credit_buy
                            val creditBuy = ViewBindings.findChildViewById<View>(view, R.id.tv_credit_buy) as TextView?
                            if (creditBuy != null) {
                                val root = view as ConstraintLayout
                                binding = VocalBinding(
                                    root,
                                    creditsContainer,
                                    errorLayout,
                                    progressBar,
                                    recyclerView,
                                    creditBalance,
                                    creditBuy,
                                    1
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // These three ids match the EventBus.observe calls in onViewCreated; adding an observer
        // there needs a matching unsubscribe here.
        EventBus.unsubscribe(35)
        EventBus.unsubscribe(19)
        EventBus.unsubscribe(33)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so on first show the stored prefs value replaces the
        // 0.0f written there for an empty token.
        updateBalanceText(UserPrefs.VocalPrefs.getVocalCreditBalance())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.logEvent("opened_vocal", null)
        val binding = binding!!
        binding.progressBar.show()
        // Tapping an agent stores it as the current agent first, because callOnAgent takes no
        // argument and acts on that stored agent.
        adapter = VocalAgentAdapter {
            viewModel.setInternalCallAgent(it)
            viewModel.callOnAgent()
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.creditBuy.setOnClickListener {
            openBuyCredits(null)
        }
        binding.creditBalance.setOnClickListener {
            VocalCreditsBalanceDialogFragment().show(parentFragmentManager, null)
        }
        // With no stored token the text shows "0 Credits" at once, before any update arrives from
        // the view model.
        if (UserPrefs.VocalPrefs.getVocalToken().isEmpty()) {
            updateBalanceText(0.0f)
        }
        viewModel.loadAgents()
        viewModel.getVocalUser()
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, AppDispatchers.dispatcher) { VocalObserveViewModel(this@VocalFragment).observe() }
        // This collector is tied to the view's lifecycle and ends with the view. updateBalanceText
        // still checks for a cleared binding.
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, AppDispatchers.dispatcher) {
            viewModel.eventFlow.collect {
                when (it) {
                    is VocalViewModel.Event.VocalUserUpdate -> {
                        // A VocalUserUpdate with a null balance leaves the text unchanged; all
                        // other event types are ignored here.
                        it.balance?.let { balance ->
                            updateBalanceText(balance)
                        }
                    }
                    else -> {}
                }
            }
        }
        // Rereads prefs instead of using the event payload, so the shown value is whatever balance
        // was last stored.
        EventBus.observe(35, viewLifecycleOwner){_, _ ->
            // update credit bal
            updateBalanceText(UserPrefs.VocalPrefs.getVocalCreditBalance())
        }

        // The item becomes the current agent before checkout opens, the same order the adapter
        // click uses before placing a call.
        EventBus.observe(19, viewLifecycleOwner){_, item ->
            viewModel.setInternalCallAgent(item)
            viewModel.openCheckoutActivity()
        }

        // Shows the payload's toString as a short toast.
        EventBus.observe(33, viewLifecycleOwner){_,item ->
            Toast.makeText(requireContext(), item.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    fun openBuyCredits(sku: String?) {
        // Logged-in users get the buy dialog with the given sku (null becomes an empty string) and
        // the string "vocal"; everyone else is sent to login with an empty callback.
        if(UserPrefs.isLoggedIn()){
            IntentLauncher.showGcBuyDialog(requireActivity() as AppCompatActivity, GCBuyDialogFragment.GcBuyArgs(null, sku.orEmpty(), "vocal"))
        }else{
            requireLoginFromFragment("buy_credits"){
            }
        }
    }
    fun updateBalanceText(balance: Float){
        // Returns early when the view is gone, since the flow and bus callbacks can outlive the
        // binding.
        if (binding == null) return
        // Zero shows as "0 Credits"; any other value uses Float.toString, so 12.5f gives "12.5
        // Credits" and 3f gives "3.0 Credits".
        if (balance == 0.0f) {
            binding?.creditBalance?.text = "$DEFAULT_INT Credits"
        } else {
            binding?.creditBalance?.text = "$balance Credits"
        }
    }
}
