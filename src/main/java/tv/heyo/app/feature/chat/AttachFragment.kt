/*
 * Lets the user pick a gallery image, a camera picture, a video or a PDF, then copies it into the
 * app cache, checks its size against a remote limit and hands it to UploadMediaService as a
 * pending chat message. Each button sets mediaType and calls launchMediaPicker. onActivityResult
 * acts on request codes 0 to 3, the numbers passed to presenter.start and startActivityForResult.
 * uploadFile reads mediaType again to choose the message text and media kind, so mediaType must
 * stay unchanged between launch and result. newInstance supplies the two required arguments.
 */
package tv.heyo.app.feature.chat

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R
import media.MediaSourceType
import presenter.PresenterFactory
import app.media4.queryDisplayName
import tv.heyo.app.RemoteConfig
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.chat.models.UploadMedia
import app.media3.copyUriToFile
import app.media3.getImageExtension
import app.media3.show
import java.io.File

class AttachFragment() : BottomSheetDialogFragment() {

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    private var behavior: BottomSheetBehavior<*>? = null


    private lateinit var groupId: String
    /**
     * Only onRequestPermissionsResult checks this code; a full grant there relaunches the picker
     * with whatever mediaType is current.
     */
    internal val permissionRequestCode = 888
    // 0 = gallery image, 1 = video, 2 = camera picture, 3 = document
    internal var mediaType = 0


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val root = View.inflate(context, R.layout.fragment_attach, null)
        dialog.setContentView(root)
        behavior = BottomSheetBehavior.from(root.parent as View)
        // Both arguments are dereferenced with !!, so building the fragment without newInstance,
        // or without these keys, throws here.
        collectionRef = requireArguments().getString("message_collection_ref")!!
        groupId = requireArguments().getString("group_id")!!
        tvStatus = root.findViewById(R.id.tvStatus)
        progressBar = root.findViewById(R.id.progressBar)
        root.findViewById<TextView>(R.id.btnAddImage).setOnClickListener {
            mediaType = 0
            launchMediaPicker()
        }

        root.findViewById<TextView>(R.id.btnAddVideo).setOnClickListener {
            mediaType = 1
            launchMediaPicker()
        }
        root.findViewById<TextView>(R.id.btnAddCameraPic).setOnClickListener {
            mediaType = 2
            launchMediaPicker()
        }
        root.findViewById<TextView>(R.id.btnAddDoc).setOnClickListener {
            mediaType = 3
            launchMediaPicker()
        }
               return dialog
    }

    internal fun launchMediaPicker() {
        if(mediaType == 2) {
            val presenter = PresenterFactory.create(this).apply {
                cropEnabled = true
                source = MediaSourceType.CAMERA
                setMaxSize(600)
                width = 1080
                height = 1080
            }
            presenter.start(2)
        }
        else if(mediaType == 0) {
            val presenter = PresenterFactory.create(this).apply {
                cropEnabled = true
                source = MediaSourceType.GALLERY
                setMaxSize(600)
                width = 1080
                height = 1080
            }
            presenter.start(0)
        }
        else {
            var mimeType: String
            var startCode: Int
            if(mediaType == 1) {
                mimeType = "video/*"
               startCode = 1
            }
            else {
                mimeType = "image/*"
               startCode = 0
            }
            if(mediaType == 3) {
                mimeType = "application/pdf"
                startCode = 3
            }
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = mimeType
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_media_to_send)),startCode)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no Intent or no data Uri is ignored, as is any result whose resultCode is
        // not RESULT_OK, so a cancelled pick does nothing.
        if (data != null) {
            data.data?.let { uri ->
                if(requestCode == 2 && resultCode == Activity.RESULT_OK) {
                   // The cache name starts with the current millisecond count, so picks made in
                   // different milliseconds never overwrite each other's copies.
                   val f =  copyUriToFile(
                        File(requireContext().cacheDir,System.currentTimeMillis().toString() +
                                "image." + getImageExtension(requireContext().contentResolver,uri)),uri,requireContext().contentResolver)
                     f?.let {
                        // length()/1000 truncates to decimal kilobytes, while the limit is scaled
                        // by 1024. With a limit of 10 the bound is 10240, so a 10,240,000-byte
                        // file gives 10240 and is rejected, while 10,239,999 bytes gives 10239 and
                        // uploads.
                        if (it.length()/1000 < 1024 * RemoteConfig.chatMediaUploadLimit) {
                            uploadFile(it.absolutePath,null)
                        }
                        else {
                            Toast.makeText(requireContext(),"File size should be less than ${RemoteConfig.chatMediaUploadLimit}MB.",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                if(requestCode == 0 && resultCode == Activity.RESULT_OK) {
                    val f =  copyUriToFile(
                        File(requireContext().cacheDir,System.currentTimeMillis().toString() +
                                "image." + getImageExtension(requireContext().contentResolver,uri)),uri,requireContext().contentResolver)

                    f?.let {
                        if (it.length()/1000 < RemoteConfig.chatMediaUploadLimit * 1024) {
                            uploadFile(it.absolutePath,null)
                        }
                        else {
                            Toast.makeText(requireContext(),"File size should be less than ${RemoteConfig.chatMediaUploadLimit}MB.",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
                    val f =  copyUriToFile(
                        File(requireContext().cacheDir,System.currentTimeMillis().toString() + "video.mp4"),uri,requireContext().contentResolver)

                    f?.let {
                        if (it.length()/1000 < RemoteConfig.chatMediaUploadLimit * 1024) {
                            uploadFile(it.absolutePath,null)
                        }
                        else {
                            Toast.makeText(requireContext(),"File size should be less than ${RemoteConfig.chatMediaUploadLimit}MB.",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                if(requestCode == 3 && resultCode == Activity.RESULT_OK) {
                    val type = requireActivity().contentResolver.getType(uri)
                    // The extension is the MIME subtype, so "application/pdf" gives "pdf". A null
                    // type gives an empty extension and a fallback name ending in "file.".
                    val extension = type?.split("/")?.last() ?: ""
                    val fallbackName = System.currentTimeMillis().toString() + "file." + extension
                    // The provider's display name is preferred and cacheFileFor cleans it up. The
                    // timestamped name is used only when no display name is returned or the name
                    // is rejected.
                    val docName =  queryDisplayName(requireActivity().contentResolver,uri) ?: fallbackName
                    val f =  copyUriToFile(cacheFileFor(docName, fallbackName),uri,requireContext().contentResolver)
                    f?.let {
                        if (it.length()/1000 < RemoteConfig.chatMediaUploadLimit * 1024) {
                            uploadFile(it.absolutePath,type)
                        }
                        else {
                            Toast.makeText(requireContext(),"File size should be less than ${RemoteConfig.chatMediaUploadLimit}MB.",Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }
        }
    }

    private fun cacheFileFor(name: String, fallbackName: String): File {
        val base = requireContext().cacheDir
        // File(name).name keeps only the last path segment, and the canonical parent check then
        // demands that the file sit directly in the cache dir. A name such as ".." resolves
        // outside it, so the fallback name is used instead.
        val file = File(base, File(name).name)
        return if (file.canonicalFile.parentFile == base.canonicalFile) file else File(base, fallbackName)
    }

    private fun uploadFile(filePath: String,mimeType: String?) {
        Log.d("lol","startUpload: $filePath")
        val db = getFirestore()
        val ref = db.collection(collectionRef)
        val messageRef = ref.document()
        val message: Message
        // A camera picture (2) is rewritten to 0 here, before mediaType is copied into
        // MessageMedia and UploadMedia. Any value outside 0 to 3 gives an empty body.
        val messageBody = if(mediaType == 0 || mediaType == 2) {
            // camera pictures are sent as images
            mediaType = 0
            getString(R.string.sent_new_image)
        }
        else if(mediaType == 1) {
            getString(R.string.sent_new_video)
        }
        else if(mediaType == 3) {
            getString(R.string.sent_new_document)
        }
        else {
            ""
        }
        val uri = Uri.fromFile(File(filePath))
        // The description is the cached file's name: the provider's display name for documents,
        // and the timestamped name for everything else.
        val desc = filePath.split("/").last()
        // The new document id is used as the message uid, the MessageMedia id and the UploadMedia
        // id. The message is marked pending and sent to the service with the collection path.
        message = Message()
        message.pending = true
        message.media = mutableListOf(MessageMedia(
            messageRef.id,"",requireActivity().getCurrentUser(),groupId,mediaType,uri.toString(),"",desc,mimeType)
        )
        message.groupId =  groupId
        message.message = messageBody
        message.uid = messageRef.id
        // This throws if the current user has no name.
        message.sentby = Message.Sender(requireActivity().getCurrentUser().name!!, getCurrentUserId())
        tvStatus.show()
        tvStatus.text = getString(R.string.media_upload_desc)
        val intent = Intent(activity, UploadMediaService::class.java).apply {
            action = "upload_message_media"
            putExtra("upload_extra_message",message)
            putExtra("message_collection_ref",collectionRef)
            putExtra("media",UploadMedia(messageRef.id,uri,1,mediaType,null))
        }
        // The sheet dismisses itself right after starting the service, so the status text set
        // above is shown only until the dismissal.
        requireActivity().startService(intent)
        Toast.makeText(requireActivity(), getString(R.string.sending_media), Toast.LENGTH_SHORT).show()
        dismiss()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            var isPermitted = true // The flag tells us if the permission is permitted. If not, do not process.
            // Any single denial blocks the relaunch. An empty grantResults array leaves the flag
            // true and does relaunch the picker.
            for (result in grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    isPermitted = false // The permission is NOT permitted!!
                }
            }
            if (isPermitted) {
                // Permission was granted
                launchMediaPicker()
            }
        }
    }

    lateinit var tvStatus: TextView
    lateinit var progressBar: ProgressBar
    private lateinit var collectionRef: String
    override fun onStart() {
        super.onStart()
        // behavior is set in onCreateDialog, which runs before onStart, so the !! holds. The sheet
        // is forced fully open instead of starting collapsed.
        behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }


    companion object Creator {
        /**
         * The bundle keys must match the ones read in onCreateDialog.
         */
        fun newInstance(collectionRef: String, groupId: String): AttachFragment {
            val fragment =  AttachFragment()
            val args = Bundle()
            args.putString("message_collection_ref", collectionRef)
            args.putString("group_id", groupId)
            fragment.arguments = args
            return fragment
        }
    }
}
