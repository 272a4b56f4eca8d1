/*
 * Shows a bottom sheet of attachment options; each button stores a mode in mediaType and calls
 * launchMediaPicker. Gallery and camera images use the cropping picker, while video and document
 * use a system chooser, each passing the mode's value as its request code. onActivityResult copies
 * the returned URI into the cache directory and checks the copy against the remote-config limit
 * feed_media_upload_limit. On success, onMediaSelected maps the mode to a type code, invokes
 * resultCallback and dismisses the sheet.
 */
package tv.heyo.app.feature.socialfeed

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import app.media4.queryDisplayName
import glip.gg.R
import java.io.File
import media.MediaSourceType
import presenter.CropOptions as PickerOption
import presenter.PresenterFactory
import app.media3.copyUriToFile
import app.media3.getImageExtension
import app.media3.hide

class FeedAttachFragment : BottomSheetDialogFragment()
{
    companion object
    {
        const val DEFAULT_MODE: Int = 0
    }


    override fun getTheme(): Int
    {
        return R.style.BottomSheetDialogTheme
    }
    /**
     * Mode chosen by the last button: 0 gallery image, 1 video, 2 camera image, 3 document. It is
     * read again in onMediaSelected, so it must keep its value between launch and result.
     */
    internal var mediaType = 0
    /**
     * Receives the copied file path and the type code; if it is null, a selection only dismisses
     * the sheet.
     */
    var resultCallback: ((String, Int) -> Unit)? = null
    /**
     * Set in onCreateDialog, which runs before onStart, where it is dereferenced with !!.
     */
    private var behavior: BottomSheetBehavior<View>? = null
    /**
     * Checked in onRequestPermissionsResult, where a full grant relaunches the picker for the
     * current mediaType.
     */
    internal val permissionRequestCode = 888
    lateinit var tvStatus: TextView
    lateinit var progressBar: ProgressBar
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.fragment_attach, null)
        dialog.setContentView(contentView)
        // The content view's parent is the sheet container created by setContentView, which
        // BottomSheetBehavior.from needs.
        behavior = BottomSheetBehavior.from(contentView.parent as View)
        tvStatus = contentView.findViewById(R.id.tvStatus)
        progressBar = contentView.findViewById(R.id.progressBar)
        contentView.findViewById<TextView>(R.id.btnAddImage).setOnClickListener {

            mediaType = 0
            launchMediaPicker()
        }
        contentView.findViewById<TextView>(R.id.btnAddVideo).setOnClickListener {

            mediaType = 1
            launchMediaPicker()
        }
        contentView.findViewById<TextView>(R.id.btnAddCameraPic).setOnClickListener {

            mediaType = 2
            launchMediaPicker()
        }
        contentView.findViewById<TextView>(R.id.btnAddDoc).setOnClickListener {

            mediaType = 3
            launchMediaPicker()
        }
        // The document option keeps its listener but is hidden, so mode 3 cannot be picked from
        // this sheet while hidden.
        val button = contentView.findViewById<View>(R.id.btnAddDoc)

        button.hide()
        return dialog
    }
    internal fun launchMediaPicker()
    {
        val pickerOption: PickerOption
        // Camera and gallery share the same cropped, size-limited picker setup and differ only in
        // source and request code.
        if (mediaType == 2)
        {
            pickerOption = PresenterFactory.create(this)
            pickerOption.cropEnabled = true
            pickerOption.source = MediaSourceType.CAMERA
            pickerOption.setMaxSize(600)
            pickerOption.width = 0x438
            pickerOption.height = 0x438
            pickerOption.start(2)
        } else if (mediaType == 0)
        {
            pickerOption = PresenterFactory.create(this)
            pickerOption.cropEnabled = true
            pickerOption.source = MediaSourceType.GALLERY
            pickerOption.setMaxSize(600)
            pickerOption.width = 0x438
            pickerOption.height = 0x438
            pickerOption.start(0)
        } else
        {

            var mimeType = "image/*"

            var requestCode = 0

            if (mediaType == 1)
            {
                mimeType = "video/*"
                requestCode = 1
            }
            if (mediaType == 3)
            {
                mimeType = "application/pdf"
                requestCode = 3
            }
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = mimeType
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_media_to_send)), requestCode)
        }
    }

    /**
     * Derives the callback type from the mode field this.mediaType: modes 0 and 2 give 0, mode 1
     * gives 1, and mode 3 gives 2.
     */
    private fun onMediaSelected(path: String, mediaType: String?)
    {

        var type = 2
        val isImage = this.mediaType == 0 || this.mediaType == 2
        if (isImage)
        {

            type = 0
        } else if (this.mediaType == 1)
        {

            type = 1
        }
        if (resultCallback != null)
        {

            resultCallback?.invoke(path, type)
        }
        dismiss()
    }

    /**
     * Each branch copies the picked URI into cacheDir and then enforces the size limit. Cancelled
     * or empty results return early because data or its URI is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null)
        {
            return
        }
        val uri = data.data ?: return
        if (requestCode == 2 && resultCode == RESULT_OK)
        {

            // The name is the current millis plus "image." plus the extension from the content
            // resolver, e.g. 12345image.png.
            val tempFile = File(requireContext().cacheDir, System.currentTimeMillis().toString() + "image." + getImageExtension(requireContext().contentResolver, uri))
            val copiedFile = copyUriToFile(tempFile, uri, requireContext().contentResolver)
            // If the copy fails, the method returns with no message and the sheet stays open.
            if (copiedFile == null)
            {

                return
            }
            // Size uses 1000 bytes per KB, but the limit uses 1024 KB per MB. With a limit of 5,
            // maxAllowedSizeKB is 5120, so a 5,200,000-byte file (5200 KB) is rejected and the
            // toast says 5MB.
            val fileSizeKB = copiedFile.length() / 1000
            val maxAllowedSizeKB = 1024 * RemoteConfig.getInstance().getLong("feed_media_upload_limit")
            if (fileSizeKB < maxAllowedSizeKB)
            {

                onMediaSelected(copiedFile.absolutePath, null)
            } else
            {

                Toast.makeText(requireContext(), "File size should be less than " + maxAllowedSizeKB / 1024 + "MB.", Toast.LENGTH_SHORT).show()
            }
        }
        if (requestCode == 0 && resultCode == RESULT_OK)
        {

            val tempFile = File(requireContext().cacheDir, System.currentTimeMillis().toString() + "image." + getImageExtension(requireContext().contentResolver, uri))
            val copiedFile = copyUriToFile(tempFile, uri, requireContext().contentResolver)
            if (copiedFile == null)
            {

                return
            }
            val fileSizeKB = copiedFile.length() / 1000
            val maxAllowedSizeKB = RemoteConfig.getInstance().getLong("feed_media_upload_limit") * 1024
            if (fileSizeKB < maxAllowedSizeKB)
            {

                onMediaSelected(copiedFile.absolutePath, null)
            } else
            {

                Toast.makeText(requireContext(), "File size should be less than " + maxAllowedSizeKB / 1024 + "MB.", Toast.LENGTH_SHORT).show()
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK)
        {

            // Videos always get an .mp4 name, whatever the source format.
            val tempFile = File(requireContext().cacheDir, System.currentTimeMillis().toString() + "video.mp4")
            val copiedFile = copyUriToFile(tempFile, uri, requireContext().contentResolver)
            if (copiedFile == null)
            {

                return
            }
            val fileSizeKB = copiedFile.length() / 1000
            val maxAllowedSizeKB = RemoteConfig.getInstance().getLong("feed_media_upload_limit") * 1024
            if (fileSizeKB < maxAllowedSizeKB)
            {

                onMediaSelected(copiedFile.absolutePath, null)
            } else
            {

                Toast.makeText(requireContext(), "File size should be less than " + maxAllowedSizeKB / 1024 + "MB.", Toast.LENGTH_SHORT).show()
            }
        }

        if (requestCode == 3 && resultCode == RESULT_OK)
        {


            val mimeType = requireActivity().contentResolver.getType(uri)
            // File extension is the subtype part of the MIME type
            val extension = mimeType?.split("/")?.lastOrNull() ?: ""
            // Uses the provider's display name, keeping only the text after the last slash and
            // rejecting empty, "." or "..", so it names a file directly in cacheDir. Otherwise the
            // name is millis plus the MIME subtype, e.g. application/pdf gives 12345file.pdf.
            var displayName = queryDisplayName(requireActivity().contentResolver, uri)
                ?.substringAfterLast('/')
                ?.takeUnless { it.isEmpty() || it == "." || it == ".." }
            if (displayName == null) displayName =
                System.currentTimeMillis().toString() + "file." + extension
            val tempFile = File(requireContext().cacheDir, displayName)
            val copiedFile = copyUriToFile(tempFile, uri, requireContext().contentResolver)
            if (copiedFile == null)
            {

                return
            }
            val fileSizeKB = copiedFile.length() / 1000
            val maxAllowedSizeKB = RemoteConfig.getInstance().getLong("feed_media_upload_limit") * 1024
            if (fileSizeKB < maxAllowedSizeKB)
            {

                // Only this branch passes a MIME type on to onMediaSelected.
                onMediaSelected(copiedFile.absolutePath, mimeType)
            } else
            {

                Toast.makeText(requireContext(), "File size should be less than " + maxAllowedSizeKB / 1024 + "MB.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A single denied entry stops the relaunch, while an empty grantResults array counts as fully
     * granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        if (requestCode == permissionRequestCode)
        {
            var allPermissionsGranted = true
            for (result in grantResults)
            {
                if (result == PackageManager.PERMISSION_DENIED)
                {
                    allPermissionsGranted = false
                }
            }
            if (allPermissionsGranted)
            {
                launchMediaPicker()
            }
        }
    }

    override fun onStart()
    {
        super.onStart()
        // Expands the sheet fully each time it starts, rather than showing it at peek height.
        behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
