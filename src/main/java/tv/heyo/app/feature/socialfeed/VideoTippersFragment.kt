/*
 * Shows, in a bottom sheet, the users who tipped one video. The fragment reads the video id from
 * its arguments and starts a background coroutine in the InteractionViewModel's scope, which loads
 * the tips into a local LiveData. When that LiveData emits, the fragment hides the progress bar
 * and installs a TippersAdapter. Each row shows the tipper's picture, name, amount and a coin icon
 * chosen by btxType. Tapping the name or the picture opens that user's profile.
 */
package tv.heyo.app.feature.socialfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyderen.base.data.models.VideoTip
import app.media4.UiUtils.exceptionHandler as ContextElement
import dispatchers.AppDispatchers as CoroutineDispatchers
import kotlinx.coroutines.launch
import androidx.fragment.app.DialogFragment
import app.valrolin.getVideoTipsCoroutine
import glip.gg.R
import itembinding.AddMemberItemBinding
import org.koin.android.ext.android.getKoinScope
import app.ui.binding.ViewBundle
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.util.Actions
import tv.heyo.app.util.triggerAction
import app.valrolin.InteractionViewModel

class VideoTippersFragment : BottomSheetDialogFragment() {
    internal lateinit var binding: ViewBundle
    /**
     * Resolved from the Koin scope as soon as the fragment object is constructed, not lazily.
     */
    private val viewModel: InteractionViewModel = getKoinScope().get()
    private lateinit var videoId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // R8-outlined setStyle call, shared with TipFragment: the app's bottom-sheet theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        // Resize mode lets the sheet shrink when the keyboard opens instead of being covered; if
        // dialog is null at this point, the safe call sets nothing.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_video_tippers, container, false)
        binding = ViewBundle.bind(view)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing id becomes an empty string, which is still passed to the tips request.
        videoId = arguments?.getString("videoId") ?: ""

        binding.firstView.setOnClickListener { dismiss() }
        // Tips are loaded in the background and delivered through this LiveData
        val tipsLiveData = MutableLiveData<List<VideoTip>?>()
        // The coroutine is tied to the view model's lifetime rather than this view's, and its
        // result reaches the UI only through the LiveData observed below.
        viewModel.viewModelScope.launch(CoroutineDispatchers.background + ContextElement) {
            getVideoTipsCoroutine(viewModel, videoId, tipsLiveData)
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; a null
        // result still hides the spinner and shows an empty list.
        tipsLiveData.observe(viewLifecycleOwner) { tips ->
            binding.progressBar.visibility = View.GONE
            binding.rvTippers.adapter = TippersAdapter(tips ?: emptyList())
        }
        AnalyticsManager.logEvent("feed_visit_post_tippers", null)
    }

    // RecyclerView Adapter
    class TippersAdapter(private val tips: List<VideoTip>) :
        RecyclerView.Adapter<TippersAdapter.TipViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder {
            val binding = AddMemberItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return TipViewHolder(binding)
        }

        override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
            val tip = tips[position]
            val profileLogo = tip.userPicture
            loadImageWithOptions(
                profileLogo,
                holder.binding.ivProfileImage,
                R.drawable.ic_profile,
                error = R.drawable.ic_profile
            )
            holder.binding.tvUsername.text = tip.userName
            holder.binding.tvTipAmount.text = tip.amount.toString()
            // A btxType of 0 picks the unlocked coin icon; any other value, for example 1 or -1,
            // picks the locked one.
            when (tip.btxType) {
                0 -> holder.binding.ivBtxIcon.setImageResource(R.drawable.ic_btx_coin_unlocked)
                else -> holder.binding.ivBtxIcon.setImageResource(R.drawable.ic_btx_coin_locked)
            }

            holder.binding.tvUsername.setOnClickListener {
                // Empty names are skipped, so a tip without a user name never starts navigation;
                // otherwise the name fills the GO_TO_PROFILE format string.
                tip.userName.takeIf { it.isNotEmpty() }?.let { username ->
                    triggerAction(
                        action = String.format(Actions.GO_TO_PROFILE, username),
                        context = it.context
                    )
                }
            }
            // Runs the same profile action as the name, so both tap targets behave alike.
            holder.binding.ivProfileImage.setOnClickListener {
                tip.userName.takeIf { it.isNotEmpty() }?.let { username ->
                    triggerAction(
                        action = String.format(Actions.GO_TO_PROFILE, username),
                        context = it.context
                    )
                }
            }
        }

        override fun getItemCount(): Int = tips.size

        // ViewHolder
        class TipViewHolder(val binding: AddMemberItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
