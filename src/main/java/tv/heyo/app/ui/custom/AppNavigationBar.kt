package tv.heyo.app.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.ui.binding.PlayerControlsBinding
import glip.gg.R

/**
 * Inflates app_navigation_bar inside this frame and reports taps to listener as an index.
 */
class AppNavigationBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    internal val binding: PlayerControlsBinding

    /**
     * While null, taps are ignored.
     */
    var listener: AppNavigationListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.app_navigation_bar,
            this,
            false
        )
        // Inflated with attachToRoot false and then added, so the layout root becomes this frame's
        // only child.
        addView(view)
        // Every view is required: the binding holds each one as non-null.
        val navChat = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.nav_chat)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_chat))
        val navCreator = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.nav_creator)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_creator))
        val navFeed = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.nav_feed)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_feed))
        val navProfile = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.nav_profile)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_profile))
        val navSearch = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.nav_search)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_search))
        binding = PlayerControlsBinding(view, navChat, navCreator, navFeed, navProfile, navSearch)
        // Each tab reports its own view id (R.id.nav_profile, nav_creator, nav_feed, nav_search),
        // which is the tab id MainActivity selects.
        navProfile.setOnClickListener {
            listener?.onItemSelected(it.id)
        }
        navCreator.setOnClickListener {
            listener?.onItemSelected(it.id)
        }
        navFeed.setOnClickListener {
            listener?.onItemSelected(it.id)
        }
        navSearch.setOnClickListener {
            listener?.onItemSelected(it.id)
        }
    }

    /**
     * Selects the tab with this id as if it was tapped; any other value (such as the default 0)
     * selects nothing.
     */
    fun showTab(tabId: Int) {
        if (tabId != DEFAULT_INDEX && findViewById<View>(tabId) != null) {
            listener?.onItemSelected(tabId)
        }
    }

    /**
     * Marks the chat tab (activated state) while the count is above zero.
     */
    fun setCount(count: Int) {
        binding.ivClose.isActivated = count > 0
    }

    interface AppNavigationListener {
        fun onItemSelected(index: Int)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
