/*
 * Shows a grid of avatars from AvatarViewModel and pages in more as the user scrolls down.
 * onCreate logs an open event, builds the adapter, may request the first page, then attaches
 * ScrollListener and observes avatarsListLiveData. Each request runs getMyAvatars with PAGE_SIZE
 * on AppDispatchers.io in the view model's scope, and the result comes back only through the
 * LiveData. That delivery refills the adapter and clears loadTriggered. The activity and
 * ScrollListener share loadTriggered, so the listener asks for at most one page between
 * deliveries.
 */
package tv.heyo.app.feature.profile.avatar

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import dispatchers.AppDispatchers
import app.media3.applyStatusBarColor
import app.profile.adapter.AvatarAdapter
import app.profile.avatar.ActivityCallbackHandler
import app.profile.avatar.AvatarViewModel
import glip.gg.R
import glip.gg.databinding.MyAvatarsActivityBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity

class MyAvatarsActivity : BaseActivity() {

    private val viewModel by viewModel<AvatarViewModel>()
    internal lateinit var binding : MyAvatarsActivityBinding
    internal lateinit var adapter : AvatarAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window)
        binding = MyAvatarsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The source extra is null when the starter did not set it, and it is logged as is.
        val source = intent.getStringExtra("source")

        AnalyticsManager.logEvent("my_avatars_open", mapOf("source" to source))

        adapter = AvatarAdapter(ActivityCallbackHandler(this, 0))

        // The first page is requested only when the view model's lastAvatarId is non-null.
        if (viewModel.lastAvatarId != null) {
            viewModel.viewModelScope.launch(AppDispatchers.io) {
                viewModel.getMyAvatars(PAGE_SIZE)
            }
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(scrollListener)


        viewModel.avatarsListLiveData.observe(this, ::onMyAvatarsLoad)

        binding.backBtn.setOnClickListener { finish() }
    }

    /**
     * The adapter's list is replaced with each emitted list, not appended to, so every delivery is
     * shown as the full contents. Clearing loadTriggered lets the scroll listener ask again.
     */
    private fun onMyAvatarsLoad(avatars: List<AvatarData>) {
        binding.progressBar.visibility = View.GONE
        adapter.avatars.clear()
        adapter.avatars.addAll(avatars)
        adapter.notifyDataSetChanged()
        loadTriggered = false
    }

    private val scrollListener: ScrollListener by lazy { ScrollListener(this) }

    internal var loadTriggered = false

    class ScrollListener(private val activity: MyAvatarsActivity): RecyclerView.OnScrollListener(){

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0) {
                if(!activity.loadTriggered) {
                    // Request the next page once the user is within four items of the end
                    val dist = activity.adapter.itemCount -
                            (activity.binding.recyclerView.layoutManager!! as GridLayoutManager)
                                .findLastVisibleItemPosition()
                    // With 20 items and last visible position 16, dist is 4 and a page is asked
                    // for. loadTriggered is set even when lastAvatarId is null, which stops
                    // further checks until the next list arrives.
                    if (dist <= 4) {
                        val viewModel = activity.viewModel
                        if (viewModel.lastAvatarId != null) {
                            viewModel.viewModelScope.launch(AppDispatchers.io) {
                                viewModel.getMyAvatars(PAGE_SIZE)
                            }
                        }
                        activity.loadTriggered = true
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        }
    }

    companion object {
        /** Avatars asked for per page (the list call's size). */
        const val PAGE_SIZE = 20
    }
}
