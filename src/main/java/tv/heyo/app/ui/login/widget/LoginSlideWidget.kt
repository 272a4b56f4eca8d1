/*
 * Shows the login screen's intro slides as a ViewPager2 of drawable images with a page indicator
 * under it. setup picks the image list from a remote config flag and the saved language. It then
 * builds an ImageAdapter over that list, registers the caller's page callback and styles the
 * indicator. The callback is stored so unregisterPageCallback can remove that same instance, so
 * setup must run before that call.
 */
package tv.heyo.app.ui.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.IndicatorPagerBinding
import glip.gg.R
import app.callbacks3.LocaleHelper
import app.prefs.UserPrefs
import tv.heyo.app.RemoteConfig
import viewbindings.ItemLoginWidgetImageBinding
import app.ui.callbacks.ViewBindingSupplier
import app.media3.floatDpToPx

class LoginSlideWidget @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attr, defStyle) {

    /**
     * Lazy, so the binding is first built when setup or unregisterPageCallback reads it.
     */
    private val binding: IndicatorPagerBinding by lazy { ViewBindingSupplier(2, context, this).invoke() as IndicatorPagerBinding }
    /**
     * Kept only so the exact instance passed to setup can be unregistered; reading it before setup
     * throws UninitializedPropertyAccessException.
     */
    lateinit var pageChangeCallback: ViewPager2.OnPageChangeCallback

    /**
     * Binds one drawable resource ID per page, so the page count is the list size: a three-item
     * list gives three slides.
     */
    class ImageAdapter(private val images: List<Int>) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        override fun getItemCount(): Int {
            return images.size
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            holder.binding.imageLoginWidget.setImageResource(images[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_login_widget_image, parent, false)
            // Fails fast with a NullPointerException naming the missing ID if the item layout
            // lacks the image view.
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_login_widget)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.image_login_widget)
                )
            // The cast requires the item layout's root to be a FrameLayout; any other root throws
            // ClassCastException.
            val layout = view as FrameLayout
            return ImageViewHolder(ItemLoginWidgetImageBinding(4, imageView, layout))
        }

        class ImageViewHolder(val binding: ItemLoginWidgetImageBinding
        ) : RecyclerView.ViewHolder(binding.root)
    }

    fun unregisterPageCallback() {
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    fun setup(callback: ViewPager2.OnPageChangeCallback) {
        // Portuguese users get localized slides
        val images = if (RemoteConfig.isCloudUploadEnabled()) {
            // With the flag on there are three slides; the Portuguese list keeps login_slide_two,
            // so only the first two are localized.
            var images = listOf(R.drawable.login_slide_one, R.drawable.crypto_slide, R.drawable.login_slide_two)
            if (UserPrefs.getLanguageLocale() == LocaleHelper.Language.PORTUGUESE.code) {
                images = listOf(R.drawable.login_slide_one_pt, R.drawable.crypto_slide_pt, R.drawable.login_slide_two)
            }
            images
        } else {
            // With the flag off only the first two slides appear, in English or Portuguese.
            var images = listOf(R.drawable.login_slide_one, R.drawable.crypto_slide)
            if (UserPrefs.getLanguageLocale() == LocaleHelper.Language.PORTUGUESE.code) {
                images = listOf(R.drawable.login_slide_one_pt, R.drawable.crypto_slide_pt)
            }
            images
        }
        val adapter = ImageAdapter(images)
        this.pageChangeCallback = callback
        binding.viewPager.adapter = adapter
        // Keeps one page on each side of the current one laid out before the user swipes to it.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        binding.indicatorView
            .apply {
                mIndicatorOptions.slideMode = 3
                mIndicatorOptions.indicatorStyle = DEFAULT_PAGE
                setIndicatorGap(floatDpToPx(12f))
                val defaultColor = ContextCompat.getColor(context, R.color.indicator_default)
                val selectedColor = ContextCompat.getColor(context, R.color.indicator_selected)
                mIndicatorOptions.normalSliderColor = defaultColor
                mIndicatorOptions.checkedSliderColor = selectedColor
                // Runs after the adapter is set, so the pager already holds its pages when the
                // indicator is bound to it.
                setupWithViewPager(binding.viewPager)
            }
    }

    companion object {
        private const val DEFAULT_PAGE = 0
    }
}
