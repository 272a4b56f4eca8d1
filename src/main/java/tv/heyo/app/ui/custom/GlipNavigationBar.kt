/*
 * Custom bottom bar that inflates a layout of six tab containers and reports taps to a listener.
 * The init block looks up each required view and throws NullPointerException naming the first
 * missing id. It builds the binding from eight of those views and gives every container a click
 * listener that passes the container's own view id on. The host can then highlight one tab with
 * setSelectedTab or show and remove single containers with setContainerVisibility. Both methods
 * match their argument against the six container ids, so any other value changes no container.
 */
package tv.heyo.app.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.GlipNavigationBinding
import glip.gg.R
import app.media3.hide

class GlipNavigationBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Although declared lateinit, it is assigned unconditionally in init, so it is set before any
     * method can run.
     */
    lateinit var binding: GlipNavigationBinding

    /**
     * While this is null, taps are dropped silently through the safe call.
     */
    var listener: GlipNavigationListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.glip_navigation_bar, this, false
        )
        addView(view)
        // Every view below is required; the first missing one is reported.
        val bar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bar))
        val navChatContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.nav_chat_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_chat_container))
        val navExploreContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.nav_explore_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_explore_container))
        val navFriendsVoiceContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.nav_friends_voice_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_friends_voice_container))
        val navGlipContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.nav_glip_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_glip_container))
        val navLeaderboardContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.nav_leaderboard_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_leaderboard_container))
        val navWalletContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.nav_wallet_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_wallet_container))
        // tournamentTxt and tvUnreadCountChat are only checked for presence and not kept in the
        // binding, yet a layout without them still fails here.
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tournamentTxt)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tournamentTxt))
        ViewBindings.findChildViewById<TextView>(view, R.id.tvUnreadCountChat)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvUnreadCountChat))
        val whiteTransBg = ViewBindings.findChildViewById<ImageView>(view, R.id.white_trans_bg)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.white_trans_bg))
        // Arguments are positional, so their order has to match the GlipNavigationBinding
        // constructor.
        binding = GlipNavigationBinding(
            bar,
            navChatContainer,
            navExploreContainer,
            navFriendsVoiceContainer,
            navGlipContainer,
            navLeaderboardContainer,
            navWalletContainer,
            whiteTransBg
        )
        // Every container reports its own view id (R.id.nav_chat_container, ...), the tab id the
        // listener switches on.
        binding.navFriendsVoiceContainer.setOnClickListener {
            // it.id is the tapped container's own id; for example, tapping the wallet container
            // passes R.id.nav_wallet_container.
            listener?.onItemSelected(it.id)
        }
        binding.navChatContainer.setOnClickListener {
            listener?.onItemSelected(it.id)
        }
        binding.navGlipContainer.setOnClickListener {
            listener?.onItemSelected(it.id)
        }
        binding.navExploreContainer.setOnClickListener {
            listener?.onItemSelected(it.id)
        }
        binding.navLeaderboardContainer.setOnClickListener {
            listener?.onItemSelected(it.id)
        }
        binding.navWalletContainer.setOnClickListener {
            listener?.onItemSelected(it.id)
        }
    }

    fun setSelectedTab(navigationItem: Int) {
        // Every container is cleared first so that at most one remains selected after the when
        // below.
        binding.navChatContainer.isSelected = false
        binding.navGlipContainer.isSelected = false
        binding.navExploreContainer.isSelected =false
        binding.navWalletContainer.isSelected = false
        binding.navLeaderboardContainer.isSelected = false
        binding.navFriendsVoiceContainer.isSelected = false
        // The bar background is reset to background_secondary and hide is called on whiteTransBg
        // on every call, whichever tab is chosen.
        binding.bar.setBackgroundColor(this.resources.getColor(R.color.background_secondary))
        binding.whiteTransBg.hide()
        // An id that matches no container, such as 0, leaves every container unselected, with the
        // bar in its reset state.
        when (navigationItem) {
            R.id.nav_chat_container -> {
                binding.navChatContainer.isSelected = true
            }
            R.id.nav_glip_container -> {
                binding.navGlipContainer.isSelected = true
            }
            R.id.nav_explore_container -> {
                binding.navExploreContainer.isSelected = true
            }
            R.id.nav_wallet_container -> {
                binding.navWalletContainer.isSelected = true
            }
            R.id.nav_leaderboard_container -> {
                binding.navLeaderboardContainer.isSelected = true
            }
            R.id.nav_friends_voice_container -> {
                binding.navFriendsVoiceContainer.isSelected = true
            }

        }
    }
    /**
     * A status of true gives VISIBLE and false gives GONE, not INVISIBLE, so a hidden container
     * takes no layout space. Visibility is independent of selection: hiding the selected container
     * leaves its isSelected set.
     */
    fun setContainerVisibility(navigationItem: Int,status: Boolean) {
        when (navigationItem) {
            R.id.nav_chat_container -> {
                binding.navChatContainer.visibility = if(!status) View.GONE else View.VISIBLE
            }
            R.id.nav_glip_container -> {
                binding.navGlipContainer.visibility = if(!status) View.GONE else View.VISIBLE
            }
            R.id.nav_explore_container -> {
                binding.navExploreContainer.visibility = if(!status) View.GONE else View.VISIBLE
            }
            R.id.nav_wallet_container -> {
                binding.navWalletContainer.visibility = if(!status) View.GONE else View.VISIBLE
            }
            R.id.nav_leaderboard_container -> {
                binding.navLeaderboardContainer.visibility = if(!status) View.GONE else View.VISIBLE
            }
            R.id.nav_friends_voice_container -> {
                binding.navFriendsVoiceContainer.visibility = if(!status) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * index receives a container's view id, not a position in the bar.
     */
    interface GlipNavigationListener {
        fun onItemSelected(index: Int)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
