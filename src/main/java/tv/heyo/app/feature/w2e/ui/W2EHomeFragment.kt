/*
 * Shows the payer list, a wallet button when a wallet is connected, and crypto banner widgets.
 * Payers are requested in onCreate so loading starts before the view exists. onViewCreated
 * attaches the adapter, observes payers and banners for the view's lifetime, and subscribes to
 * EventBus ids 31, which reloads payers, and 33, which pops the back stack. binding is valid only
 * from onCreateView until onDestroyView, which sets it to null.
 */
package tv.heyo.app.feature.w2e.ui

import analytics.AnalyticsManager as Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import databinding.W2ePayerListBinding
import events.EventBus
import app.media3.hide
import app.media3.show
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.payers.PayerAdapter
import app.callbacks5.CallbackDispatcher2
import app.clicks.ActionHandler
import app.ui.observers.DispatchObserver
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel
import tv.heyo.app.wallet.WalletHelper

class W2EHomeFragment : BaseFragment() {

    internal var binding: W2ePayerListBinding?= null

    /**
     * It outlives the view: onViewCreated creates it only once, so a recreated view reuses the
     * same adapter.
     */
    lateinit var adapter: PayerAdapter

    private val viewModel: W2EViewModel by viewModel()
    /**
     * Koin passes "crypto" as the parameter when it creates this view model.
     */
    private val bannerViewModel : BannerWidgetViewModel by viewModel(parameters = {

        parametersOf("crypto")

    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //to ensure preloading of data
        viewModel.initPayers("","")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = W2ePayerListBinding.inflate(layoutInflater,container,false)

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscription 31 has no lifecycle owner, so it is removed here when the fragment is
        // destroyed, not when its view is.
        EventBus.unsubscribe(31)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.logEvent("opened_crypto_home", null)

        if(!::adapter.isInitialized) {
            adapter = PayerAdapter { payer, position -> ActionHandler(this, 0).invoke(payer, position) }
        }
        binding!!.recyclerView.adapter = adapter

        binding!!.progressBar.show()

        // Payers fill the adapter (DispatchObserver's W2EHomeFragment case); every result hides
        // the spinner, so a failure or null payload still does.
        viewModel.payers.observe(viewLifecycleOwner) { payers ->
            DispatchObserver(this, 5).onChanged(payers)
            binding!!.progressBar.hide()
        }


        updateWalletVisibility()

        bannerViewModel.fetchBannerWidgets()

        // The widgets are rendered into widget_container on success; errors are ignored.
        bannerViewModel.result.observe(viewLifecycleOwner) { CallbackDispatcher2(this, 27).invoke(it) }

        // With a null owner this handler stays active while the view is gone and reloads payers
        // whenever id 31 arrives.
        EventBus.subscribe(31, null){ id,_ ->

            if(id == 31) {
                viewModel.initPayers("", "")
            }

        }

        // Bound to viewLifecycleOwner, so it stops with the view.
        EventBus.subscribe(33, viewLifecycleOwner) { id, _ ->

            if(id == 33){
                findNavController().popBackStack()
            }

        }

    }

    /**
     * Connection state is read only when this runs; onViewCreated calls it once, so the button
     * shows the state from the moment the view was created.
     */
    internal fun updateWalletVisibility(){

        WalletHelper.preferences

        val isAvailable : Boolean = WalletHelper.isWalletConnected()

        if (isAvailable) {
            binding!!.myWallet.show()
            binding!!.myWallet.setOnClickListener {
                val arguments = Bundle()
                // The wallet dialog gets an empty token address rather than no argument.
                arguments.putString("token_address_address", "")
                findNavController().navigate(R.id.show_wallet_dialog, arguments)
            }
        } else {
            binding!!.myWallet.hide()
        }
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }

}
