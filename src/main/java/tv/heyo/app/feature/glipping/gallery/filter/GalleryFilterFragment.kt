/*
 * Shows a bottom sheet of filter buttons (favourite, in library, not in library, watch) under a
 * title and separator, with a close button. onCreateView inflates the layout and resolves seven
 * child views one after another. It builds an OverlayBinding only when every view is found and
 * otherwise throws. onViewCreated reads binding, so it must run after a successful onCreateView.
 * It wires only the close button and leaves the other buttons without handlers here.
 */
package tv.heyo.app.feature.glipping.gallery.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.OverlayBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R

class GalleryFilterFragment : BottomSheetDialogFragment() {

    var binding: OverlayBinding? = null
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_gallery_filter, container, false)
        // Tracks the view being resolved and is updated before each lookup, so the thrown message
        // names the first one missing. If only watch_button is absent, the message names
        // watch_button.
        var id = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<android.view.View>(view, R.id.close_button) as ImageView?
        if (closeButton != null) {
            id = R.id.favourite_button
            val favouriteButton = ViewBindings.findChildViewById<android.view.View>(view, R.id.favourite_button) as AppCompatTextView?
            if (favouriteButton != null) {
                id = R.id.in_library_button
                val inLibraryButton = ViewBindings.findChildViewById<android.view.View>(view, R.id.in_library_button) as AppCompatTextView?
                if (inLibraryButton != null) {
                    id = R.id.not_in_library_button
                    val notInLibraryButton = ViewBindings.findChildViewById<android.view.View>(view, R.id.not_in_library_button) as AppCompatTextView?
                    if (notInLibraryButton != null) {
                        id = R.id.separator
                        // There is no cast here, so the separator may be any View type.
                        val separator = ViewBindings.findChildViewById<android.view.View>(view, R.id.separator)
                        if (separator != null) {
                            id = R.id.title
                            val title = ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as AppCompatTextView?
                            if (title != null) {
                                id = R.id.watch_button
                                val watchButton = ViewBindings.findChildViewById<android.view.View>(view, R.id.watch_button) as AppCompatTextView?
                                if (watchButton != null) {
                                    // The layout's root must be a ConstraintLayout; any other root
                                    // makes this cast throw ClassCastException.
                                    val root = view as ConstraintLayout
                                    binding = OverlayBinding(
                                            root, closeButton, favouriteButton, inLibraryButton,
                                            notInLibraryButton, separator, title, watchButton
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // This runs only when a lookup returned null, and no partial binding is stored.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.closeButton as ImageView).setOnClickListener {
            // Closing is the only action wired here, and nothing is reported back to a caller.
            this.dismiss()
        }
    }
}
