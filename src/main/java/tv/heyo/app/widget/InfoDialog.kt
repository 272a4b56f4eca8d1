/*
 * Shows an explanatory dialog built from the arguments Bundle that create() fills in.
 * onViewCreated reads them back, so the image, texts and button label survive the fragment being
 * recreated. The action callback is a plain property set on the instance, not an argument, so it
 * is not kept in that Bundle.
 */
package tv.heyo.app.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.media3.hide
import glip.gg.R
import ui.handlers.OnClickDispatcher

/**
 * A dialog explaining a feature: an image, a title, a message and an optional action button; the
 * close button dismisses it (OnClickDispatcher's last kind), the action button runs [onAction] and
 * dismisses it.
 */
class InfoDialog : DialogFragment() {

    /**
     * Runs after the dialog is dismissed by the action button; when it is null, the click only
     * dismisses.
     */
    var onAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException when the dialog was not given arguments, as create() does.
        val args = requireArguments()
        val image = view.findViewById<ImageView>(R.id.info_dialog_image)
        val imageRes = args.getInt(ARG_IMAGE)
        // A resource id of 0, which is also what getInt returns for an absent key, hides the image
        // view.
        if (imageRes != 0) image.setImageResource(imageRes) else image.hide()
        view.findViewById<TextView>(R.id.info_dialog_title).text = args.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.info_dialog_message).text = args.getString(ARG_MESSAGE)
        val action = view.findViewById<Button>(R.id.info_dialog_action)
        val actionText = args.getString(ARG_ACTION)
        // A null or empty label hides the action button entirely.
        if (actionText.isNullOrEmpty()) {
            action.hide()
        } else {
            action.text = actionText
            action.setOnClickListener {
                // Dismisses before the callback, so the callback runs with the dialog already
                // closing.
                dismiss()
                onAction?.invoke()
            }
        }
        view.findViewById<View>(R.id.info_dialog_close).setOnClickListener(OnClickDispatcher(this, 7))
    }

    companion object {
        const val ARG_IMAGE = "image"
        const val ARG_TITLE = "title"
        const val ARG_MESSAGE = "message"
        const val ARG_ACTION = "action"

        /**
         * A null actionText produces a dialog with no action button.
         */
        fun create(imageRes: Int, title: String, message: String, actionText: String?): InfoDialog =
            InfoDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_IMAGE, imageRes)
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                    putString(ARG_ACTION, actionText)
                }
            }
    }
}
