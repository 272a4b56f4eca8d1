/*
 * Supplies values for Kotlin lazy delegates, choosing the work by type and reading mDependency and
 * data as the types that branch needs. Type 0 builds the data source factory for
 * AudioPlayerController, type 1 runs a close-overlay step and returns Unit, and any other type
 * inflates a sticker carousel into a StickerWidget and returns an IndicatorBinding for it. Inside
 * lazy, invoke runs once and its result is reused.
 */
package app.media2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.media3.show
import app.stream.chat.StreamChatManager
import app.ui.binding.IndicatorBinding
import com.zhpan.indicator.IndicatorView
import glip.gg.R
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.feature.chat.ui.stickers.StickerWidget
import unnamed.ScopeStringUtils

class LazyFactory(
    private val type: Int,
    private val mDependency: Any,
    private val data: Any?)
    : () -> Any {
    override fun invoke(): Any {

        when(type){
            0 -> {
                return com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(
                    (mDependency as AudioPlayerController).context,
                    data as String?
                )
            }
            1 -> {
                // Throws NullPointerException if the overlay binding is not set yet.
                val b = (mDependency as ServiceOverlayUI).binding!!
                // Shows the bubble root while hiding the data view, then marks the overlay hidden
                // and logs a stream_close_overlay event.
                b.bubbleRoot.show()
                data as View
                data.setVisibility(View.GONE)
                StreamChatManager.setOverlayVisible(false)
                val streamDetail = mDependency.getStreamState()
                ScopeStringUtils.sendTrackedEvent(
                    "recorder_type",
                    streamDetail?.recorderType ?: "",
                    "stream_close_overlay",
                    "stream"
                )

                return Unit
            }
            else -> {
                data as StickerWidget
                mDependency as Context

                // Inflated without attaching, so the widget is not the parent yet; addView then
                // adds it explicitly.
                val root = LayoutInflater
                    .from(mDependency)
                    .inflate(
                        R.layout.widget_sticker_carousel,
                        data,
                        false)
                data.addView(root)

                val viewIDPageIndicator = R.id.page_indicator
                val pageIndicator = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, viewIDPageIndicator) as IndicatorView?
                val pageIndicatorVisited = pageIndicator != null
                // The page indicator is checked before the pager, so when both are missing the
                // exception names the indicator id.
                return if (pageIndicatorVisited) {
                    val viewIDViewPager = R.id.view_pager
                    val viewPager = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, viewIDViewPager) as ViewPager2?
                    val viewPagerVisited = viewPager != null
                    if (viewPagerVisited) {
                        // The cast throws ClassCastException if the carousel layout root is not a
                        // LinearLayout.
                        val __root = root as LinearLayout

                        IndicatorBinding(pageIndicator!!, viewPager!!)
                    } else {
                        val missingId = root
                            .getResources()
                            .getResourceName(viewIDViewPager)

                        throw NullPointerException("Missing required view with ID: ".plus(missingId))
                    }
                } else {
                    val missingId = root
                        .getResources()
                        .getResourceName(viewIDPageIndicator)

                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
            }
        }
    }

}
