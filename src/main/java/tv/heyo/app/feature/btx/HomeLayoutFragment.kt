/*
 * Shows the home layout screen and hooks it to a Kohii video manager and a view model.
 * onCreateView inflates the view and keeps its binding. onViewCreated gets the Kohii instance,
 * adds the play-earn container as a bucket, asks the view model to fetch the layout and passes
 * each result to CallbackDispatcher. onDestroyView releases that container and then clears the
 * binding, so it runs only after onViewCreated.
 */
package tv.heyo.app.feature.btx

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import analytics.AnalyticsManager
import app.ui.binding.HomeLayoutBinding
import glip.gg.R
import kohii.v1.exoplayer.Kohii as KohiiManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import kohii.v1.core.MemoryMode as t_2
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.glipping.viewmodel.HomeLayoutViewModel
import app.callbacks3.ServiceLocator as KohiiHolder
import app.search4.Resource

class HomeLayoutFragment : BaseFragment() {

    internal var binding: HomeLayoutBinding? = null
    internal lateinit var kohii: KohiiManager

    private val viewModel: HomeLayoutViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_home_layout, container, false)

        this.binding = HomeLayoutBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        // kohii is only assigned in onViewCreated, so this guard skips the release if the view is
        // torn down before that ran.
        if (this::kohii.isInitialized) {
            kohii.cancel(binding!!.playEarnContainer)
            kohii.unlockBucket(binding!!.playEarnContainer)
        }
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.logEvent("opened_home_layout", null)

        kohii = KohiiHolder.getComponent(requireContext())

        // This needs the binding from onCreateView and the Kohii instance assigned just above.
        kohii.register(this, t_2.INFINITE)
            .addBucket(binding!!.playEarnContainer)

        viewModel.run {
            fetchHomeLayout()
        }

        // Tying the observer to viewLifecycleOwner stops results from arriving after onDestroyView
        // clears the binding.
        viewModel.result.observe(viewLifecycleOwner, Observer { result ->
            app.click.CallbackDispatcher(this@HomeLayoutFragment, 2).invoke(result)
            when (result) {
                is Resource.Error -> {

                }
                else -> {}
            }
        })
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
