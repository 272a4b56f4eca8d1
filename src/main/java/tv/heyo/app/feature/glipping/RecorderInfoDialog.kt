/*
 * Shows a bottom sheet with the title and description of the recorder type named by the
 * "recorderType" argument. "Replay" selects the replay strings, and any other value, or no value,
 * selects the standard ones. onCreateDialog keeps the BottomSheetBehavior of the sheet's container
 * so that onStart can open the sheet fully expanded.
 */
package tv.heyo.app.feature.glipping

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R

class RecorderInfoDialog : BottomSheetDialogFragment() {
    /**
     * This is set in onCreateDialog and read with !! in onStart, which the fragment lifecycle
     * calls after the dialog is created.
     */
    var behavior: BottomSheetBehavior<*>? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Inflate the custom layout for the bottom sheet
        val contentView = View.inflate(context, R.layout.dialog_recorder_info, null)
        dialog.setContentView(contentView)
        // The behavior belongs to the container that BottomSheetDialog wraps the content in, not
        // to contentView itself. from() throws if that view has no BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(contentView.parent as View)

        // requireArguments throws when no arguments bundle was set. A missing key gives null,
        // which falls through to the standard strings.
        val recorderType = requireArguments().getString("recorderType")

        val title = if (recorderType == "Replay") {
            getString(R.string.replay_recorder_info_title)
        } else {
            getString(R.string.standard_recorder_info_title)
        }
        val description = if (recorderType == "Replay") {
            getString(R.string.replay_recorder_info_description)
        } else {
            getString(R.string.standard_recorder_info_description)
        }

        // Set the title and description of the bottom sheet
        val titleTv: TextView = contentView.findViewById(R.id.tv_recorder_info_title)
        titleTv.text = title

        val descriptionTv: TextView = contentView.findViewById(R.id.tv_recorder_info_description)
        descriptionTv.text = description

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The sheet is expanded on every start, so it is never left at its collapsed peek height.
        behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
