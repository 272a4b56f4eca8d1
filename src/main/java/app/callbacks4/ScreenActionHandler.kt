package app.callbacks4

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerWidgetBuilder
import app.callbacks7.ActionLambda
import app.faq2.FaqAdapter
import app.search4.Resource
import com.cyderen.base.data.models.banner.BannerWidgetViewResponse
import glip.gg.R
import kohii.v1.core.Playback
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2
import tv.heyo.app.glip.FaqActivity

/**
 * One-argument callback that dispatches on kind; target is cast per branch, so a kind paired with
 * the wrong target throws ClassCastException when invoked.
 */
class ScreenActionHandler(private val target: Any?, private val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            3 -> {
                // Banner widgets for the gallery; they go into the screen's widget container, if
                // its layout has one.
                val fragment = target as GlipsGalleryFragment
                val result = value as Resource<BannerWidgetViewResponse>
                if (result is Resource.Data2 && fragment.context != null) {
                    fragment.view?.findViewById<LinearLayout>(R.id.widget_container)?.let { container ->
                        BannerWidgetBuilder.renderWidgets(fragment.requireActivity(), result.value, container)
                    }
                }
            }

            5 -> {
                // The bound playback of the media viewer: kept so the player can be paused and
                // resumed around the motion transition.
                val fragment = target as ViewMediaFragmentV2
                val playback = value as Playback
                fragment.playerHolder = playback
                fragment.playbackTag = playback.playable
            }

            18 -> {
                val fragment = target as W2EHomeFragmentV2
                val playback = value as Playback
                fragment.kohiiBinder = playback
                fragment.playbackContainer = playback.playable
            }

            20 -> {
                // FAQ list: built once, then refilled with every emission.
                val activity = target as FaqActivity
                val items = value as List<Nothing>? ?: return
                val adapter = activity.faqAdapter ?: FaqAdapter(ActionLambda(null, 25)).also { created ->
                    activity.faqAdapter = created
                    (activity.binding.recyclerView as RecyclerView).apply {
                        layoutManager = LinearLayoutManager(activity)
                        this.adapter = created
                    }
                }
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.notifyDataSetChanged()
            }

            22 -> {
                // Download result for sharing: (success, path or error) to the caller's callback.
                val callback = target as (Boolean, String) -> Unit
                val result = value as Pair<Boolean, String>
                callback(result.first, result.second)
            }
        }
    }
}
