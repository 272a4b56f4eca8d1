package tv.heyo.app.feature.chat.eltevia

import analytics.Event
import analytics.EventHandler
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.callbacks.CallbackDispatcher
import app.callbacks7.visible
import app.eltevia.EventForwarder
import app.eltevia.ExceptionHandler
import app.eltevia.TopClipsViewModel
import app.eltevia.submitResponse
import app.ui.binding.ActivityElteViaBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity

/**
 * Submits a clip to the top videos: the channel link goes as its title and the video link as its
 * url. CallbackDispatcher kind 5 answers the result (success view, or a toast).
 */
class ElteViaActivity : BaseActivity() {

    lateinit var binding: ActivityElteViaBinding

    val viewModel: TopClipsViewModel by viewModel()

    val analyticsHandler: Lazy<EventHandler<Event>> = inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityElteViaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        viewModel.submitting.observe(this, EventForwarder(0, CallbackDispatcher(this, 5)))
        binding.btnSubmit.setOnClickListener {
            viewModel.clipTitle = binding.etChannelLink.text.toString()
            viewModel.clipUrl = binding.etVideoLink.text.toString()
            binding.progressBar.visible()
            // A failed request posts false, as a refused one does.
            viewModel.viewModelScope.launch(ExceptionHandler(viewModel)) {
                viewModel.submitResponse()
            }
        }
    }
}
