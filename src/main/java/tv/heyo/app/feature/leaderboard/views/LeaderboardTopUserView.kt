/*
 * Custom FrameLayout that shows the top three leaderboard entries in three fixed slots. init
 * inflates the layout into this view and binds twelve required child views. setViewData takes a
 * Triple of entries. A null slot is hidden, and a filled slot gets its name, score, profile image
 * and click handler. The coin icon is chosen only from the first entry's btxType and is then put
 * on all three score views.
 */
package tv.heyo.app.feature.leaderboard.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.LeaderboardTopPlayerBinding
import app.media3.show
import glip.gg.R
import leaderboard.LeaderboardUserItem
import tv.heyo.app.feature.chat.loadProfileImage
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel

class LeaderboardTopUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init and never replaced, so it needs no null checks, unlike the fragment's
     * binding.
     */
    private val binding: LeaderboardTopPlayerBinding

    init {
        // Passing this as the parent while attachToRoot is false gives the inflated root layout
        // params from this FrameLayout. addView then attaches it as the only child.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_leaderboard_top_player_view, this, false)
        addView(view)

        // Every child view is required; the first one missing is reported by its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        binding = LeaderboardTopPlayerBinding(
            ViewBindings.findChildViewById<android.view.View>(view, R.id.container_first) as LinearLayout? ?: missingView(R.id.container_first),
            ViewBindings.findChildViewById<android.view.View>(view, R.id.container_second) as LinearLayout? ?: missingView(R.id.container_second),
            ViewBindings.findChildViewById<android.view.View>(view, R.id.container_third) as LinearLayout? ?: missingView(R.id.container_third),
            ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_first) as ImageView? ?: missingView(R.id.iv_first),
            ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_second) as ImageView? ?: missingView(R.id.iv_second),
            ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_third) as ImageView? ?: missingView(R.id.iv_third),
            ViewBindings.findChildViewById<android.view.View>(view, R.id.score_first) as TextView? ?: missingView(R.id.score_first),
            ViewBindings.findChildViewById<android.view.View>(view, R.id.score_second) as TextView? ?: missingView(R.id.score_second),
            ViewBindings.findChildViewById<android.view.View>(view, R.id.score_third) as TextView? ?: missingView(R.id.score_third),
            ViewBindings.findChildViewById<android.view.View>(view, R.id.username_first) as TextView? ?: missingView(R.id.username_first),
            ViewBindings.findChildViewById<android.view.View>(view, R.id.username_second) as TextView? ?: missingView(R.id.username_second),
            ViewBindings.findChildViewById<android.view.View>(view, R.id.username_third) as TextView? ?: missingView(R.id.username_third)
        )
    }

    /**
     * The click lambdas read this field when the click happens. Replacing or clearing it later
     * therefore changes what all three slots do, with no need to set the click handlers again.
     */
    internal var listener: OnPlayerClickListener? = null

    fun setViewData(data: Triple<LeaderboardUserItem?, LeaderboardUserItem?, LeaderboardUserItem?>, listener: OnPlayerClickListener) {
        this.listener = listener
        val binding = binding
        val one = data.first
        val two = data.second
        val three = data.third
        // INVISIBLE keeps the slot's space, so the remaining places stay where they are. show()
        // restores a slot that a previous call had hidden.
        if (one == null) {
            binding.containerFirst.visibility = INVISIBLE
        } else {
            binding.containerFirst.show()
        }

        if (two == null) {
            binding.containerSecond.visibility = INVISIBLE
        } else {
            binding.containerSecond.show()
        }

        if (three == null) {
            binding.containerThird.visibility = INVISIBLE
        } else {
            binding.containerThird.show()
        }

        binding.usernameFirst.text = one?.username
        binding.usernameSecond.text = two?.username
        binding.usernameThird.text = three?.username

        // Selecting the name views lets a marquee ellipsis scroll, if the layout uses one.
        binding.usernameFirst.isSelected = true
        binding.usernameSecond.isSelected = true
        binding.usernameThird.isSelected = true

        // For a null entry, Kotlin's nullable toString() gives the literal text "null". That
        // slot's container is invisible, so the text is not shown.
        binding.scoreFirst.text = one?.glipScore.toString()
        binding.scoreSecond.text = two?.glipScore.toString()
        binding.scoreThird.text = three?.glipScore.toString()

        binding.ivFirst.loadProfileImage(one?.profilePic, 92)
        binding.ivSecond.loadProfileImage(two?.profilePic, 70)
        binding.ivThird.loadProfileImage(three?.profilePic, 70)

        // The listener receives the Triple's entry as it is, so its parameter stays nullable.
        binding.containerFirst.setOnClickListener { this.listener?.onPlayerClick(data.first) }
        binding.containerSecond.setOnClickListener { this.listener?.onPlayerClick(data.second) }
        binding.containerThird.setOnClickListener { this.listener?.onPlayerClick(data.third) }

        // If the first entry's btxType is null or empty, this whole block is skipped. The score
        // views then keep whatever compound drawables they had from the layout or from an earlier
        // call.
        one?.btxType?.let {
            if (it.isNotEmpty()) {
                // A type equal to COMBINED.value gets the plain coin and UNLOCKED.value gets the
                // unlocked coin. Any other non-empty value gets the locked coin.
                val drawable = when (it) {
                    TipLeaderboardViewModel.LeaderboardSection.COMBINED.value -> R.drawable.ic_btx_coin_small
                    TipLeaderboardViewModel.LeaderboardSection.UNLOCKED.value -> R.drawable.ic_btx_coin_unlocked_small
                    else -> R.drawable.ic_btx_coin_locked_small
                }
                // The icon goes in the right-hand slot, which is the third argument, and the other
                // slots are cleared with 0.
                binding.scoreFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
                binding.scoreSecond.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
                binding.scoreThird.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
            }
        }
    }

    interface OnPlayerClickListener {
        fun onPlayerClick(user: LeaderboardUserItem?)
    }
}
