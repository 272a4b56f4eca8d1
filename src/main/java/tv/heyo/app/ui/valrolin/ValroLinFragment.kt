/*
 * Hosts a bottom-sheet dialog with a likes tab and a comments tab, and swaps a LikesFragment or
 * CommentsFragment into R.id.container for the selected tab. Callers build it through the
 * companion factories, which store the counts, "video_id", the starting "type" and whether to hide
 * the other tab. onViewCreated reads these arguments, labels the two tab views and wires each
 * click to set type, recolor the tabs and replace the child fragment, in that order. onStart
 * expands the sheet fully.
 */
package tv.heyo.app.ui.valrolin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.CommentSheetBaseBinding as FragmentPostInteractionBinding
import glip.gg.R
import app.handlers2.BottomSheetSlider
import app.media3.addLayoutListener
import app.media3.systemDpToPx

class ValroLinFragment : BottomSheetDialogFragment() {

    lateinit var binding: FragmentPostInteractionBinding

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    internal lateinit var type: String
    private lateinit var videoId: String
    /**
     * When true, updateTabColors hides whichever tab is not selected, so the sheet shows one
     * interaction kind only.
     */
    private var onlyShowSelectedInteraction: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentPostInteractionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The fragment's view sits inside the sheet container, and that container's layout params
        // carry the BottomSheetBehavior. BottomSheetBehavior.from throws if they do not.
        val parent = requireView().parent as View
        val behaviour = BottomSheetBehavior.from(parent)
        // Opens the sheet fully expanded instead of at its collapsed peek height.
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addLayoutListener(3, systemDpToPx(64), view, this)
        // An absent type falls back to "likes", which is what a bare newInstance produces.
        type = requireArguments().getString("type") ?: "likes"
        // Without "video_id" the method returns here, so the tabs get no labels or listeners and
        // no child fragment is added.
        videoId = requireArguments().getString("video_id") ?: return
        onlyShowSelectedInteraction =
            requireArguments().getBoolean("only_show_selected_interaction", false)

        // The commentsCount view shows the like total and acts as the likes tab, while likesCount
        // shows the comment total and acts as the comments tab. For example, like_count 12 shows
        // "12 Likes", and a missing count shows "0 Likes".
        val title = requireArguments().getInt("like_count", 0).toString() + " Likes"
        binding.commentsCount.text = title
        val subTitle = requireArguments().getInt("comment_count", 0).toString() + " Comments"
        binding.likesCount.text = subTitle
        // Each click replaces the child fragment even when its tab is already selected, so a new
        // child loads its list again.
        binding.commentsCount.setOnClickListener {
            type = "likes"
            updateTabColors()
            addInteractionFragment()
        }
        binding.likesCount.setOnClickListener {

            type = "comments"
            updateTabColors()
            addInteractionFragment()
        }
        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        updateTabColors()
        addInteractionFragment()
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog as its dialog.
        val dialog = dialog as BottomSheetDialog
        dialog.let {
            BottomSheetSlider(dialog).setupBehavior()
        }
        this.dialog?.let {
            // ADJUST_RESIZE shrinks the window when the keyboard opens, which keeps the comment
            // input above the keyboard.
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * The selected tab turns white and the other tab gets secondary_text. A type other than
     * "likes" or "comments" changes nothing.
     */
    internal fun updateTabColors() {
        if (type == "likes") {
            binding.commentsCount.setTextColor(resources.getColor(R.color.white))
            binding.likesCount.setTextColor(resources.getColor(R.color.secondary_text))
            // With the flag set, the other tab becomes GONE and can no longer be clicked. Nothing
            // in this class makes it visible again.
            if (onlyShowSelectedInteraction) {
                binding.likesCount.visibility = View.GONE
            }
        } else if (type == "comments") {
            binding.likesCount.setTextColor(resources.getColor(R.color.white))
            binding.commentsCount.setTextColor(resources.getColor(R.color.secondary_text))
            if (onlyShowSelectedInteraction) {
                binding.commentsCount.visibility = View.GONE
            }
        }

    }

    /**
     * replace removes the current child before adding the new one, and commit schedules the
     * transaction instead of running it at once. A type other than "likes" or "comments" adds no
     * child.
     */
    internal fun addInteractionFragment() {
        if (type == "likes") {
            childFragmentManager.beginTransaction().replace(
                R.id.container,
                LikesFragment().apply {
                    arguments = Bundle().apply {
                        putString("video_id", videoId)
                    }
                }
            ).commit()
        } else if (type == "comments") {
            childFragmentManager.beginTransaction().replace(
                R.id.container,
                CommentsFragment().apply {
                    arguments = Bundle().apply {
                        // The qualifier is required because CommentsFragment has its own internal
                        // videoId. Inside this apply, a bare videoId would read that uninitialized
                        // field instead of this fragment's.
                        putString("video_id", this@ValroLinFragment.videoId)
                    }
                }
            ).commit()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Forces the flag to false, so both tabs stay available. The arguments bundle always
         * exists here because newInstance creates it.
         */
        fun newCommentsInstance(videoId: String, likeCount: Int, commentCount: Int) =
            newInstance(likeCount, commentCount, videoId).apply {
                arguments?.putString("type", "comments")
                arguments?.putBoolean("only_show_selected_interaction", false)
            }

        fun newLikesInstance(
            videoId: String,
            likeCount: Int,
            commentCount: Int,
            onlyShowSelectedInteraction: Boolean,
        ) = newInstance(likeCount, commentCount, videoId).apply {
            arguments?.putString("type", "likes")
            arguments?.putBoolean(
                "only_show_selected_interaction",
                onlyShowSelectedInteraction
            )
        }

        /**
         * Sets no type, so on its own the sheet opens on likes. The factories above add type and
         * the flag to this same bundle.
         */
        fun newInstance(
            likeCount: Int,
            commentCount: Int,
            videoId: String
        ) =
            ValroLinFragment().apply {
                arguments = Bundle().apply {
                    putInt("like_count", likeCount)
                    putInt("comment_count", commentCount)
                    putString("video_id", videoId)
                }
            }
    }
}
