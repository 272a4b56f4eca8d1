/*
 * Handles clicks for two kinds of list items, chosen by kind. A kind of 0 means a carousel item
 * owned by a CarouselWidget.CarouselAdapter, and any other value means a Group owned by a
 * GroupAdapter. data and owner are untyped and cast inside onClick, so a mismatched pair throws a
 * ClassCastException at click time. Carousel clicks log an analytics event and open a deeplink,
 * while group clicks are forwarded to the adapter with the index.
 */
package app.banner

import analytics.AnalyticsManager
import android.view.View
import androidx.core.net.toUri
import com.cyderen.base.data.models.banner.CarouselWidgetItem
import app.profile.adapter.GroupAdapter
import tv.heyo.app.feature.chat.encodeBase64
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.widgets.CarouselWidget
import tv.heyo.app.glip.DeeplinkHandler

class CarouselClickListener(val data :  Any,val index : Int,val kind: Int,val owner : Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when(kind){
            0-> {
                val currentItem = data as CarouselWidgetItem
                val carouselAdapter = owner as CarouselWidget.CarouselAdapter
                AnalyticsManager.logEventWithCategory("widget_click", data = mapOf("widget_type" to "carousel"))

                // For clips, every item's deeplink in the adapter is joined with commas and
                // Base64-encoded into one openClips link, together with the clicked index. For
                // example, index 2 with three clips yields index=2 and the encoded string of
                // a,b,c.
                if (currentItem.type == "clip") {
                    try {
                        val deeplinks = carouselAdapter.items
                        val firstDeeplink = deeplinks.firstOrNull()
                        // source is read from the first item's deeplink, not the clicked one's. If
                        // the list is empty or the parameter is missing, it falls back to
                        // carousel_widget.
                        val source = firstDeeplink?.deeplink?.toUri()?.getQueryParameter("source")
                            ?: "carousel_widget"
                        val urls = deeplinks.map { it.deeplink }
                        val urlList = urls.joinToString(",")
                        val encodedBase64String: String = encodeBase64(urlList)
                        val deeplinkUrl = "https://app.example/openClips?index=$index&source=$source&urls=$encodedBase64String"
                        DeeplinkHandler.handleDeeplink(v.context, deeplinkUrl.toUri())
                    } catch (e: Exception) {
                        // Any failure while building the combined link falls back to opening only
                        // the clicked item's own deeplink.
                        DeeplinkHandler.handleDeeplink(v.context, carouselAdapter.items[index].deeplink.toUri())
                    }
                } else {
                    DeeplinkHandler.handleDeeplink(v.context, carouselAdapter.items[index].deeplink.toUri())
                }
            }
            else->{
                val adapter = owner as GroupAdapter
                val group = data as Group
                adapter.onItemClick(group,index)
            }
        }
    }

}
