/*
 * A bottom sheet for tipping another user on a video. newInstance packs the recipient's ID and
 * name, the video ID and the current tip count into the fragment arguments. onCreateView inflates
 * the layout, checks that the required child views exist and builds the binding. onViewCreated
 * then reads the arguments into fields, fills in the title, avatar and both balances, and wires
 * the close, tab and confirm handlers. The confirm click goes to TipConfirmClickListener, which
 * receives the fragment itself. For that reason the state it may need, such as the binding, IDs,
 * selectedTab, isSubmitting and tipService, is internal rather than private.
 */
package tv.heyo.app.feature.socialfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import analytics.AnalyticsManager

import app.feed.callbacks.TipSheetShowListener
import app.prefs.PrefStore
import app.ui.binding.FragmentTipBinding

import avatar.repository.UserDataSource

import app.feed.callbacks.TipConfirmClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout

import glip.gg.R

import org.koin.android.ext.android.getKoinScope

import tv.heyo.app.feature.chat.getProfileImageUrl
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.view.CircleImageView

class TipFragment : BottomSheetDialogFragment() {

    /**
     * Null until onCreateView assigns it. Every later use dereferences it with !!, so touching it
     * before the view exists throws.
     */
    internal var binding: FragmentTipBinding? = null
    /**
     * Filled from the "videoId" argument in onViewCreated. It falls back to empty when the
     * argument is missing.
     */
    internal var videoId: String = ""
    internal var toUserId: String = ""
    private var toUserName: String = ""
    /**
     * Bundle.getInt returns 0 for a missing key, and UNSET_VALUE is also 0. So an absent count and
     * a real zero count cannot be told apart. The ?: fallback only applies when there are no
     * arguments at all.
     */
    internal var currentTipsCount: Int = UNSET_VALUE
    /**
     * Starts false, and nothing in this class changes it.
     */
    internal var isSubmitting: Boolean = false
    /**
     * Resolved through Koin once, when the fragment object is constructed, because it is a
     * property initializer.
     */
    internal val tipService: UserDataSource  = getKoinScope().get()
    /**
     * Only the tab listener below changes it. Any position other than 0 counts as locked.
     */
    internal var selectedTab: Int = 0 // 0: Unlocked, 1: Locked


    /**
     * setStyle has to run here, before the dialog is created, for the theme to take effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // R8-outlined setStyle call, shared with VideoTippersFragment: the app's bottom-sheet theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment hands back the root itself and the framework
        // attaches it.
        val view = layoutInflater.inflate(R.layout.fragment_tip, container, false)

        // Every required child view must be present, otherwise the layout is broken
        fun missingView(id: Int): Nothing {
            // getResourceName gives the full package:type/entry name, so the message names the
            // missing view. Because the return type is Nothing, each lookup can end in ?:
            // missingView(...) and its result is non-null.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Only its presence is checked; the binding keeps no reference to this container.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.balance_details_container_locked)
            ?: missingView(R.id.balance_details_container_locked)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.balance_details_container_unlocked)
            ?: missingView(R.id.balance_details_container_unlocked)
        val buttonTxt = ViewBindings.findChildViewById<TextView>(view, R.id.button_txt)
            ?: missingView(R.id.button_txt)
        val confirmButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.confirm_button)
            ?: missingView(R.id.confirm_button)
        val cross = ViewBindings.findChildViewById<ImageView>(view, R.id.cross)
            ?: missingView(R.id.cross)
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            ?: missingView(R.id.divider)
        val etTipAmount = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.et_tip_amount)
            ?: missingView(R.id.et_tip_amount)
        val ivBtxIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_btx_icon)
            ?: missingView(R.id.iv_btx_icon)
        val ivProfileImage = ViewBindings.findChildViewById<CircleImageView>(view, R.id.iv_profile_image)
            ?: missingView(R.id.iv_profile_image)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            ?: missingView(R.id.progressBar)
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
            ?: missingView(R.id.tab_layout)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.tip_details_container)
            ?: missingView(R.id.tip_details_container)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: missingView(R.id.title)
        val tvBalanceLocked = ViewBindings.findChildViewById<TextView>(view, R.id.tv_balance_locked)
            ?: missingView(R.id.tv_balance_locked)
        val tvBalanceUnlocked = ViewBindings.findChildViewById<TextView>(view, R.id.tv_balance_unlocked)
            ?: missingView(R.id.tv_balance_unlocked)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.user_info_container)
            ?: missingView(R.id.user_info_container)

        // The arguments are positional, so they must follow the constructor's parameter order. The
        // cast throws if the layout root is not a NestedScrollView.
        binding = FragmentTipBinding(
            view as NestedScrollView,
            buttonTxt, confirmButton, cross, divider, etTipAmount,
            ivBtxIcon, ivProfileImage, progressBar, tabLayout, title,
            tvBalanceLocked, tvBalanceUnlocked
        )
        // The safe calls skip this when there is no dialog or window yet.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg) // Set the background drawable
        // The !! cannot fail here, because binding was assigned just above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs before the dialog is shown in onStart, so this listener is in place
        // for the first show.
        dialog?.setOnShowListener(TipSheetShowListener())

        // Retrieve arguments
        videoId = arguments?.getString("videoId") ?: ""
        toUserId = arguments?.getString("toUserId") ?: ""
        toUserName = arguments?.getString("toUserName") ?: ""
        // Reading the arguments here rather than in the factory means the values come back when
        // the fragment is recreated.
        currentTipsCount = arguments?.getInt("currentTipsCount") ?: UNSET_VALUE

        binding!!.cross.setOnClickListener {
            dismiss()
        }

        // Puts the cursor straight into the amount field.
        binding!!.etTipAmount.requestFocus()

        // Populate UI with details
        binding!!.title.text = "Tip $toUserName"

        // The avatar URL is derived from the recipient's ID alone; no image URL is passed in the
        // arguments.
        val profileImageUrl = getProfileImageUrl(toUserId)
        loadImageWithOptions(profileImageUrl, binding!!.ivProfileImage)

        // Set button text
        binding!!.buttonTxt.text = "Tip"

        // Set balance
        val gcBalanceTransferrable = PrefStore.getValue(0L, "gc_balance_transferrable") ?: 0L
        // PrefStore is given 0L as the default, and the Elvis operator also covers a null result.
        // The raw number is shown without any formatting.
        binding!!.tvBalanceUnlocked.text = gcBalanceTransferrable.toString()
        val gcBalanceReward = PrefStore.getValue(0L, "gc_balance_reward") ?: 0L
        // The locked balance shows the reward balance, and the unlocked balance shows the
        // transferable one.
        binding!!.tvBalanceLocked.text = gcBalanceReward.toString()

        // Set listeners
        binding!!.confirmButton.setOnClickListener(TipConfirmClickListener(this))

        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0. For example, tapping the tab at position 1
                // sets selectedTab to 1 and shows the locked coin icon.
                selectedTab = tab?.position ?: 0
                if (selectedTab == 0) {
                    binding!!.ivBtxIcon.setImageResource(R.drawable.ic_btx_coin_unlocked)
                } else {
                    binding!!.ivBtxIcon.setImageResource(R.drawable.ic_btx_coin_locked)
                }
            }
            // Nothing to undo here; the next onTabSelected sets the icon again.
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
            // Reselecting leaves selectedTab and the icon as they are.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Logged on every view creation, so recreating the view logs the event again.
        AnalyticsManager.logEvent("feed_visit_submit_tip", null)
    }

    companion object {
        /**
         * Also the result for a missing count key, as noted on currentTipsCount.
         */
        private const val UNSET_VALUE = 0
        /**
         * The keys written here must match the strings read in onViewCreated. Three of the
         * parameters are Strings, so swapped arguments still compile; callers must keep the order
         * currentTipsCount, toUserId, videoId, toUserName.
         */
        fun newInstance(currentTipsCount: Int, toUserId: String, videoId: String, toUserName: String): TipFragment {
            val fragment = TipFragment()
            val args = Bundle()
            args.putString("toUserId", toUserId)
            args.putString("videoId", videoId)
            args.putString("toUserName", toUserName)
            args.putInt("currentTipsCount", currentTipsCount)
            fragment.arguments = args
            return fragment
        }
    }
}
