package tv.heyo.app.feature.glipping.gallery.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.m_2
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
        // id is advanced before each lookup, so the exception names the first missing view. The
        // order is close, favourite, in-library, not-in-library, separator, title, then watch.
        var id = R.id.close_button
        val closeButton = m_2.r(R.id.close_button, view) as ImageView?
        if (closeButton != null) {
            id = R.id.favourite_button
            val favouriteButton = m_2.r(R.id.favourite_button, view) as AppCompatTextView?
            if (favouriteButton != null) {
                id = R.id.in_library_button
                val inLibraryButton = m_2.r(R.id.in_library_button, view) as AppCompatTextView?
                if (inLibraryButton != null) {
                    id = R.id.not_in_library_button
                    val notInLibraryButton = m_2.r(R.id.not_in_library_button, view) as AppCompatTextView?
                    if (notInLibraryButton != null) {
                        id = R.id.separator
                        // No cast here, so any View type is accepted as the separator.
                        val separator = m_2.r(R.id.separator, view)
                        if (separator != null) {
                            id = R.id.title
                            val title = m_2.r(R.id.title, view) as AppCompatTextView?
                            if (title != null) {
                                id = R.id.watch_button
                                val watchButton = m_2.r(R.id.watch_button, view) as AppCompatTextView?
                                if (watchButton != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    val root = view as ConstraintLayout
                                    // binding is set only after all seven views are found.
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.closeButton as ImageView).setOnClickListener {
            this.dismiss()
        }
        throw NullPointerException()
    }
}
