/*
 * Turns a BannerWidgetViewResponse into views inside a given LinearLayout. renderWidgets clears
 * the layout and walks the widget list in order, dispatching on each widget's type string.
 * Carousel widgets are built inline, streak widgets go to addStreakBanner and banner widgets go to
 * addBanner, and each is appended at full width. Each widget's data is cast to the model its type
 * implies; for streak and banner, a failed cast or build is logged and skipped so later widgets
 * still render. Unknown types produce no view, and so does a null activity.
 */
package app.banner

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsManager
import com.cyderen.base.data.models.banner.BannerWidgetData
import com.cyderen.base.data.models.banner.BannerWidgetViewResponse
import com.cyderen.base.data.models.banner.CarouselWidgetData
import com.cyderen.base.data.models.streak.GlipLongestStreakResponse
import glip.gg.R
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.chat.widgets.CarouselWidget
import tv.heyo.app.glip.DeeplinkHandler
import tv.heyo.app.ui.glip.GlipStreakBanner
import app.media3.WebViewHelper
import app.media3.hide
import app.media3.logException
import app.media3.show

object BannerWidgetBuilder {

    fun renderWidgets(
        activity: FragmentActivity?,
        response: BannerWidgetViewResponse,
        layout: LinearLayout
    ) {

        // An empty list hides the container and returns before removeAllViews, so views from an
        // earlier render stay attached but hidden.
        if(response.widgetList.isEmpty()){
            layout.hide()
            return
        }
        layout.show()

        // Clearing first means each call rebuilds the children rather than appending to them, and
        // view order follows widgetList order.
        layout.removeAllViews()
        for (widget in response.widgetList) {
            when (widget.type) {
                "carousel" -> {
                    // Without an activity the carousel entry is dropped; unlike the other
                    // branches, a wrong data type here is not caught.
                    if (activity != null) {
                        val currentWidget = CarouselWidget(activity)
                        layout.addView(
                            currentWidget,
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                        // setupWidget runs after addView, so the widget is already attached when
                        // it receives its data.
                        currentWidget.setupWidget(widget.data as CarouselWidgetData)
                    }
                }

                "streak" -> {
                    // The try covers both the cast and the inflation; a failure is logged and the
                    // loop moves on.
                    try {
                        addStreakBanner(layout, activity, widget.data as GlipLongestStreakResponse)
                    } catch (e: Exception) {
                        e.logException()
                    }
                }

                "banner" -> {
                    try {
                        val bannerData = widget.data as BannerWidgetData
                        // The cast runs before the null check, so a wrong data type is logged even
                        // when there is no activity.
                        if (activity != null) {
                            addBanner(layout, activity, bannerData)
                        }
                    } catch (e: Exception) {
                        e.logException()
                    }
                }
            }
        }
    }


    /**
     * Inflates the streak layout, whose root must be a GlipStreakBanner for the cast to succeed; a
     * ClassCastException propagates to the catch in renderWidgets. Does nothing when activity is
     * null.
     */
    fun addStreakBanner(
        widgetLayout: LinearLayout,
        activity: FragmentActivity?,
        response: GlipLongestStreakResponse
    ) {
        if (activity != null) {
            val streakViewLayout =
                LayoutInflater.from(activity)
                    .inflate(R.layout.item_glip_streak_banner, null, false)
            val glipStreakBanner =
                streakViewLayout as GlipStreakBanner
            // The same view data goes both to the banner for display and to the click action, so
            // the opened screen receives what the banner showed.
            val streakViewData = response.toGlipBannerViewData()
            glipStreakBanner.setData(streakViewData, GlipStreakClickAction(activity, response, streakViewData))
            glipStreakBanner.show()
            widgetLayout.addView(
                glipStreakBanner,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /**
     * Builds one banner view from bannerType: "image" gives an ImageView, "webview" a WebView, and
     * anything else gives nothing. The view is added before its content loads, and it gets a click
     * listener only when a deeplink is present.
     */
    fun addBanner(
        widgetLayout: LinearLayout,
        activity: FragmentActivity,
        data: BannerWidgetData
    ) {
        val currentView: View? = when (data.bannerType) {
            "image" -> {
                ImageView(activity)
            }

            "webview" -> {
                // If WebView construction throws, the case is treated like an unknown type and no
                // view is added.
                try {
                    WebView(activity)
                } catch (e: Exception) {
                    null
                }
            }

            else -> {
                null
            }
        }
        if (currentView == null) return
        // Height comes from the data for this activity, while width always matches the parent.
        val bannerHeight = data.getBannerHeight(activity)

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            bannerHeight
        )
        // When present, layoutMargin is converted with toInt and applied equally to all four
        // sides; when it is null, no margin is set.
        data.layoutMargin?.let {
            val marginValue = it.toInt()
            layoutParams.setMargins(marginValue, marginValue, marginValue, marginValue)
        }
        widgetLayout.addView(currentView, layoutParams)

        // bannerType is checked again here, so each cast matches the view created by the first
        // when.
        when (data.bannerType) {
            "image" -> {
                data.url?.let { loadImageWithOptions(it, currentView as ImageView) }
            }

            "webview" -> {
                val webView = currentView as WebView
                webView.setBackgroundColor(Color.TRANSPARENT)
                // WebViewHelper needs an AppCompatActivity. A FragmentActivity that is not one
                // throws here, which renderWidgets catches and logs after the view has already
                // been added.
                WebViewHelper.setUpWebView(webView, activity as AppCompatActivity, null)
                data.url?.let { webView.loadUrl(it) }
            }
        }
        // The !! inside the listeners relies on this non-empty check and on deeplink not changing
        // afterwards.
        if (!data.deeplink.isNullOrEmpty()) {
            currentView.setOnClickListener { _ ->
                DeeplinkHandler.handleDeeplink(
                    activity,
                    data.deeplink!!.toUri()
                )
            }
            // This listener on the banner view logs the click and opens the deeplink.
            currentView.setOnClickListener {
                // The event labels every banner as image_banner, whatever its bannerType.
                AnalyticsManager.logEventWithCategory(
                    "widget_click",
                    data = mutableMapOf("widget_type" to "image_banner")
                )
                DeeplinkHandler.handleDeeplink(activity, data.deeplink!!.toUri())
            }
        }
    }

}
