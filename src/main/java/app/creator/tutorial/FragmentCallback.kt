package app.creator.tutorial

import app.callbacks5.DispatchFunction
import app.clicks.ViewClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R
import picker.OptionPicker
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.ui.publish.BraleVexSettingsFragment
import app.media3.hide
import app.media3.show

/**
 * Callback shared by several screens; [kind] selects which handler runs for [target].
 */
class FragmentCallback(val target: Any?, val kind: Int) : (Any?) -> Unit {

    /**
     * Kind 0 expects a CreatorLandingFragment and a clip list, kind 1 an OptionPicker and an
     * index, and any other kind a BraleVexSettingsFragment and a nullable view id. A mismatched
     * pair throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as CreatorLandingFragment
                val clips = value as List<*>
                // An empty list only hides the container; any earlier adapter and see-all listener
                // stay attached.
                if (clips.isEmpty()) {
                    hide(fragment.binding.recordedClipsContainer)
                } else {
                    show(fragment.binding.recordedClipsContainer)
                    val adapter = CreatorLandingFragment.ClipsAdapter(clips, DispatchFunction(fragment, 28))
                    fragment.binding.recordedClipsList.adapter = adapter
                    val listener = ViewClickListener(fragment, 5)
                    fragment.binding.seeAllClips.setOnClickListener(listener)
                }
            }
            1 -> {
                val picker = target as OptionPicker
                val position = value as Int
                // The position must lie within options, or the lookup throws.
                picker.select(picker.options[position])
            }
            else -> {
                val fragment: BottomSheetDialogFragment = target as BraleVexSettingsFragment
                val clickedId = value as Int?
                if (clickedId != null && clickedId == R.id.back_btn) {
                    fragment.N0()
                }
            }
        }
    }
}
