/*
 * A bottom sheet for the music picker that inflates its view binding, records a screen visit, pads
 * the view for insets and hands its dialog to BottomSheetSlider. The update button is routed
 * through ViewClickDispatcher with code 10. The close button pops the navigation back stack
 * instead of calling dismiss. The Koin view model is created lazily on first access of viewModel.
 */
package tv.heyo.app.ui.editor.music.explorer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.feed.callbacks.ViewClickDispatcher
import ui.applyInsetsPadding
import app.media3.dpToPx
import app.binding.FragmentMusicExplorerBinding
import analytics.AnalyticsManager
import app.handlers2.BottomSheetSlider

class MusicExplorerBottomSheet :
    BottomSheetDialogFragment() {

    internal val viewModel by viewModel<MusicExplorerViewModel2>()

    /**
     * Set in onCreateView; onViewCreated dereferences it with !!, so it relies on onCreateView
     * having run first and returned this binding's root.
     */
    private var binding: FragmentMusicExplorerBinding? = null

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMusicExplorerBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /** Closes the sheet (the picker's done/cancel actions, app/feed/callbacks/ViewClickDispatcher 10). */
    fun dismissSheet() = dismiss()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.trackScreenVisited("music_picker")
        applyInsetsPadding(3, dpToPx(64f), view, this)
        LinearLayoutManager(context)

        binding!!.updateBtn.setOnClickListener(ViewClickDispatcher(this, 10))
        // The cast holds because BottomSheetDialogFragment builds its dialog as a
        // BottomSheetDialog.
        val sheetBehavior = dialog as BottomSheetDialog
        BottomSheetSlider(sheetBehavior).setupBehavior()

        binding!!.close.setOnClickListener { findNavController().popBackStack() }
    }
}
