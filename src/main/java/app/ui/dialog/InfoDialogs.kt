package app.ui.dialog

import androidx.fragment.app.FragmentManager
import tv.heyo.app.widget.InfoDialog

/** The image an info dialog shows above its text: a drawable resource id. */
class LauncherRequest(val imageRes: Int)

/** Shows this text as the message of an [InfoDialog] with [image] and [title]. */
fun String.showInfoDialog(
    fragmentManager: FragmentManager,
    image: LauncherRequest,
    title: String,
    actionButtonText: String? = null,
    onAction: (() -> Unit)? = null,
) {
    InfoDialog.create(image.imageRes, title, this, actionButtonText)
        .apply { this.onAction = onAction }
        .show(fragmentManager, "InfoDialog")
}
