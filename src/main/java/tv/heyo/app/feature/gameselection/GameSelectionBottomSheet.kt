/*
 * Shows a full-height bottom sheet where the user toggles preferred games fetched by
 * GameSelectionViewModel. Two copies of the stored preferences are taken: selectedGames follows
 * the adapter's toggles while initialGames stays fixed, and onDestroy reports through
 * onDismissCallback whether they differ. The list observers are attached in onActivityCreated,
 * after onViewCreated has built the adapter they feed. The sheet closes on an update result of
 * true, on the close button, or through the SheetStateCallback attached to the dialog's behavior.
 */
package tv.heyo.app.feature.gameselection

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.handlers2.BottomSheetSlider
import app.handlers2.SheetStateCallback
import app.gameselection.GameSelectionAdapter
import app.gameselection.GameSelectionViewModel
import app.media3.addLayoutListener
import app.media3.systemDpToPx
import app.prefs.UserPrefs
import app.ui.binding.GameSearchBaseBinding
import com.cyderen.base.data.models.Game
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class GameSelectionBottomSheet : BottomSheetDialogFragment() {
    internal var binding: GameSearchBaseBinding? = null
    internal val viewModel: GameSelectionViewModel by viewModel()
    /**
     * Each toHashSet call builds its own set, so edits to selectedGames never change this
     * baseline.
     */
    internal val initialGames = UserPrefs.getGamePrefs().toHashSet()
    internal val selectedGames = UserPrefs.getGamePrefs().toHashSet()
    internal lateinit var adapter: GameSelectionAdapter

    var onDismissCallback: ((Boolean) -> Unit)? = null

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Uses viewLifecycleOwner so the observers stop when the view is destroyed. The adapter is
        // already set because onViewCreated runs before this callback.
        viewModel.games.observe(viewLifecycleOwner) { result ->
            result?.resultIfSuccess()?.let { games ->
                games.forEach { it.isSelected = it.id in selectedGames }
                adapter.updateList(games)
            }
        }

        viewModel.updateResult.observe(viewLifecycleOwner) { result ->
            result?.resultIfSuccess()?.let {
                if (it) {
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GameSearchBaseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        // Tells the caller whether the selection differs from the one the sheet opened with
        onDismissCallback?.invoke(selectedGames != initialGames)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The fragment's view sits inside the dialog's sheet container, and that container's
        // behavior is forced to expanded each time the sheet starts.
        val sheetContainer = requireView().parent as View
        BottomSheetBehavior.from(sheetContainer).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.trackScreenVisited("game_selection_bottomsheet")

        addLayoutListener(6, systemDpToPx(64), view, this)

        binding?.closeButton?.setOnClickListener(app.click2.ClickHandler2(this, 9))
        adapter = GameSelectionAdapter().also {
            // The Int argument is ignored; as in the activity, the game's isSelected decides
            // whether its id is added or removed.
            it.onSelectionChanged = { _: Int, game: Game? ->
                val key = game!!.id
                val isSelected = game.isSelected
                if (isSelected) {
                    selectedGames.add(key)
                } else {
                    selectedGames.remove(key)
                }
            }
        }
        binding?.gameRecyclerView?.adapter = adapter

        viewModel.fetchGameList()

        // A labelled lambda that only dismisses the sheet; SheetStateCallback receives it together
        // with the slider and the behavior.
        val callback = onDismise@{
            dismiss()
        }
        val bottomSheet = dialog as BottomSheetDialog
        val sheetSlider = BottomSheetSlider(bottomSheet)
        bottomSheet.behavior.also {
            // Lets the sheet be dragged down into the hidden state.
            it.isHideable = true
            it.addBottomSheetCallback(
                SheetStateCallback(
                    sheetSlider,
                    callback,
                    it
                )
            )
        }
    }
}
