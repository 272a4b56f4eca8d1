/*
 * Shows a bottom sheet for sharing a group link, built from a Share parcel under the "share"
 * argument key. onCreateDialog inflates the content, shows the title and link, and wires two
 * buttons. One copies the link to the clipboard and toasts; the other sends it through the system
 * share chooser. onStart then expands the sheet using the behavior captured in onCreateDialog.
 */
package tv.heyo.app.feature.chat

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R
import tv.heyo.app.feature.chat.models.Share

class ShareGroupFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    private var behavior: BottomSheetBehavior<*>? = null
    lateinit var share: Share


    /**
     * The content is set up here rather than in onCreateView, so the view is attached directly to
     * the BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.fragment_share_group, null)
        dialog.setContentView(view)
        // Must follow setContentView: only then does the view have the bottom-sheet container as
        // its parent, which BottomSheetBehavior.from needs.
        behavior = BottomSheetBehavior.from(view.parent as View)

        // Both !! operators throw if the fragment was created without a "share" parcel.
        share = arguments!!.getParcelable<Share>("share")!!

        val tvShare = view.findViewById<TextView>(R.id.tvShare)
        tvShare.text = share.title

        val tvShareLink = view.findViewById<TextView>(R.id.tvShareLink)
        tvShareLink.text = share.link

        val btnCopyLink = view.findViewById<TextView>(R.id.btnCopyLink)
        btnCopyLink.setOnClickListener {
            val clipboard: ClipboardManager =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip holds only the link text, with label "share_link".
            val clip: ClipData = ClipData.newPlainText("share_link", share.link)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(requireContext(), "Share link copied to clipboard", Toast.LENGTH_SHORT).show()
        }

        val btnShare = view.findViewById<Button>(R.id.btnShare)
        btnShare.setOnClickListener {
            // The plain-text ACTION_SEND carries the link as EXTRA_TEXT; the chooser is shown with
            // a null title.
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, share.link)
            }
            startActivity(Intent.createChooser(intent, null))
        }



        return dialog
    }

    override fun onStart() {
        super.onStart()
        // onCreateDialog runs before onStart, so behavior is set here; the sheet opens fully
        // expanded, not at its peek height.
        behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }


}
