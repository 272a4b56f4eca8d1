/*
 * Shows a bottom sheet listing the users tied to one video. The "videoId" argument is passed to a
 * VideoDetailViewModel. Its userProfiles fill the list adapter, and its videoState picks the title
 * text. onCreateView builds the binding by hand, checking each required view, and onViewCreated
 * then wires the close button, both observers and the adapter. onDestroyView clears the binding,
 * and onDismiss runs an optional caller callback.
 */
package tv.heyo.app.feature.livecliping.screen

import app.profile.adapter.UserProfileAdapter
import app.click.CallbackDispatcher
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.BottomSheetVideoViewsBinding
import glip.gg.R
import main.viewmodel.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.bralevex.profile.VideoDetailViewModel

/**
 * Bottom sheet to display the list of views (users) who watched the video.
 */
class VideoViewsFragment : BottomSheetDialogFragment() {

    /**
     * Set only in onCreateView and cleared in onDestroyView, so the non-null assertions in
     * onViewCreated rely on onCreateView having returned normally.
     */
    internal var binding: BottomSheetVideoViewsBinding? = null

    /**
     * The argument is read lazily on first access, so requireArguments throws if the fragment was
     * created without arguments.
     */
    private val viewModel: VideoDetailViewModel by viewModel<VideoDetailViewModel>(
        parameters = {
            parametersOf(requireArguments().getString("videoId"))
        }
    )

    private val mainViewModel: MainViewModel by sharedViewModel()

    /**
     * Outlives the view: onViewCreated creates it once and reattaches the same instance to each
     * new RecyclerView.
     */
    internal lateinit var userListAdapter: UserProfileAdapter

    /**
     * Runs after the superclass dismiss handling, whichever way the sheet is closed.
     */
    var onDismissCallback: (() -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_video_views, container, false)
        // Id of the view looked up last; reported when that view is missing
        var missingId = R.id.close
        // Lookups are nested so the first null ends the chain; e.g. if header is absent, missingId
        // is R.id.header and the exception names that resource.
        val close = view.findViewById<AppCompatImageView>(R.id.close)
        if (close != null) {
            missingId = R.id.header
            val header = view.findViewById<LinearLayout>(R.id.header)
            if (header != null) {
                missingId = R.id.progress
                val progress = view.findViewById<ProgressBar>(R.id.progress)
                if (progress != null) {
                    missingId = R.id.title
                    val title = view.findViewById<AppCompatTextView>(R.id.title)
                    if (title != null) {
                        missingId = R.id.user_list
                        val userList = view.findViewById<RecyclerView>(R.id.user_list)
                        if (userList != null) {
                            val newBinding = BottomSheetVideoViewsBinding(
                                view as ConstraintLayout, close, header, progress, title, userList, 1
                            )
                            binding = newBinding
                            return newBinding.root
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.close.setOnClickListener {
            dismiss()
        }
        viewModel.videoState.observe(viewLifecycleOwner) {
            // EMPTY shows the no-result text; any other state shows the views label.
            binding?.title?.text = getString(if (it == state.LoadState.EMPTY) R.string.no_result_found else R.string.views)
        }
        // Skips rebuilding on view recreation, keeping the list already submitted.
        if (!::userListAdapter.isInitialized) {
            userListAdapter = UserProfileAdapter {
                // A clicked item is passed to CallbackDispatcher, then the sheet closes.
                CallbackDispatcher(this, 12).invoke(it)
                dismiss()
            }
        }
        binding!!.userList.adapter = userListAdapter
        viewModel.userProfiles.observe(viewLifecycleOwner) {
            // The spinner hides on the first delivered list, even an empty one.
            binding?.progress?.visibility = View.GONE
            userListAdapter.submitList(it)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
